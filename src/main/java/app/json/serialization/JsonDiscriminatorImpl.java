/*
 * Provides a runtime object of the kotlinx.serialization JsonClassDiscriminator annotation type.
 * Each method switches on the kind passed to the constructor. Every branch gives the same result,
 * and so does the default branch, which any value outside 0 to 27 takes. Those results are the
 * annotation type, the discriminator "ty", one fixed hash and one fixed text form. Equality looks
 * only at the discriminator value, so any two instances, whatever their kind, are equal.
 */
package app.json.serialization;

import kotlinx.serialization.json.JsonClassDiscriminator;

/**
 * Implements the annotation interface directly. Java makes annotationType, equals, hashCode and
 * toString part of every annotation interface, so all four are written out here.
 */
public final class JsonDiscriminatorImpl implements JsonClassDiscriminator {
   /**
    * Selects a branch in each switch. All the branches agree, so no value of kind changes any
    * result.
    */
   private final int kind;

   /**
    * Accepts any int without a range check. For example, kind 40 falls to the default branch of
    * every switch and behaves exactly like kind 0.
    */
   public JsonDiscriminatorImpl(int kind) {
      this.kind = kind;
   }

   /**
    * Returns the annotation interface rather than this class. Callers that group or compare
    * annotations by annotationType therefore see this object as a JsonClassDiscriminator.
    */
   public Class annotationType() {
      switch(this.kind) {
      case 0:
         return JsonClassDiscriminator.class;
      case 1:
         return JsonClassDiscriminator.class;
      case 2:
         return JsonClassDiscriminator.class;
      case 3:
         return JsonClassDiscriminator.class;
      case 4:
         return JsonClassDiscriminator.class;
      case 5:
         return JsonClassDiscriminator.class;
      case 6:
         return JsonClassDiscriminator.class;
      case 7:
         return JsonClassDiscriminator.class;
      case 8:
         return JsonClassDiscriminator.class;
      case 9:
         return JsonClassDiscriminator.class;
      case 10:
         return JsonClassDiscriminator.class;
      case 11:
         return JsonClassDiscriminator.class;
      case 12:
         return JsonClassDiscriminator.class;
      case 13:
         return JsonClassDiscriminator.class;
      case 14:
         return JsonClassDiscriminator.class;
      case 15:
         return JsonClassDiscriminator.class;
      case 16:
         return JsonClassDiscriminator.class;
      case 17:
         return JsonClassDiscriminator.class;
      case 18:
         return JsonClassDiscriminator.class;
      case 19:
         return JsonClassDiscriminator.class;
      case 20:
         return JsonClassDiscriminator.class;
      case 21:
         return JsonClassDiscriminator.class;
      case 22:
         return JsonClassDiscriminator.class;
      case 23:
         return JsonClassDiscriminator.class;
      case 24:
         return JsonClassDiscriminator.class;
      case 25:
         return JsonClassDiscriminator.class;
      case 26:
         return JsonClassDiscriminator.class;
      case 27:
         return JsonClassDiscriminator.class;
      // Reached by every kind other than 0 to 27, negative values included, with the same result
      // as the numbered cases.
      default:
         return JsonClassDiscriminator.class;
      }
   }

   /**
    * Names the JSON property that kotlinx.serialization uses to carry the subtype of a polymorphic
    * value. With "ty", the serial name is written under a "ty" key instead of the library's
    * default "type" key.
    */
   public String discriminator() {
      switch(this.kind) {
      case 0:
         return "ty";
      case 1:
         return "ty";
      case 2:
         return "ty";
      case 3:
         return "ty";
      case 4:
         return "ty";
      case 5:
         return "ty";
      case 6:
         return "ty";
      case 7:
         return "ty";
      case 8:
         return "ty";
      case 9:
         return "ty";
      case 10:
         return "ty";
      case 11:
         return "ty";
      case 12:
         return "ty";
      case 13:
         return "ty";
      case 14:
         return "ty";
      case 15:
         return "ty";
      case 16:
         return "ty";
      case 17:
         return "ty";
      case 18:
         return "ty";
      case 19:
         return "ty";
      case 20:
         return "ty";
      case 21:
         return "ty";
      case 22:
         return "ty";
      case 23:
         return "ty";
      case 24:
         return "ty";
      case 25:
         return "ty";
      case 26:
         return "ty";
      case 27:
         return "ty";
      // Any kind outside 0 to 27 also yields "ty".
      default:
         return "ty";
      }
   }

   /**
    * Follows the annotation equality rule. Another object is equal when it is a
    * JsonClassDiscriminator, this class or any other implementation, and its discriminator member
    * equals "ty". The kind of this instance plays no part.
    */
   public boolean equals(Object other) {
      switch(this.kind) {
      case 0:
         // A null argument fails the instanceof test and gives false. An implementation whose
         // discriminator returns null also gives false, because the comparison is called on the
         // "ty" literal and not on the returned value.
         return other instanceof JsonClassDiscriminator && "ty".equals(((JsonClassDiscriminator)other).discriminator());
      case 1:
         return other instanceof JsonClassDiscriminator && "ty".equals(((JsonClassDiscriminator)other).discriminator());
      case 2:
         return other instanceof JsonClassDiscriminator && "ty".equals(((JsonClassDiscriminator)other).discriminator());
      case 3:
         return other instanceof JsonClassDiscriminator && "ty".equals(((JsonClassDiscriminator)other).discriminator());
      case 4:
         return other instanceof JsonClassDiscriminator && "ty".equals(((JsonClassDiscriminator)other).discriminator());
      case 5:
         return other instanceof JsonClassDiscriminator && "ty".equals(((JsonClassDiscriminator)other).discriminator());
      case 6:
         return other instanceof JsonClassDiscriminator && "ty".equals(((JsonClassDiscriminator)other).discriminator());
      case 7:
         return other instanceof JsonClassDiscriminator && "ty".equals(((JsonClassDiscriminator)other).discriminator());
      case 8:
         return other instanceof JsonClassDiscriminator && "ty".equals(((JsonClassDiscriminator)other).discriminator());
      case 9:
         return other instanceof JsonClassDiscriminator && "ty".equals(((JsonClassDiscriminator)other).discriminator());
      case 10:
         return other instanceof JsonClassDiscriminator && "ty".equals(((JsonClassDiscriminator)other).discriminator());
      case 11:
         return other instanceof JsonClassDiscriminator && "ty".equals(((JsonClassDiscriminator)other).discriminator());
      case 12:
         return other instanceof JsonClassDiscriminator && "ty".equals(((JsonClassDiscriminator)other).discriminator());
      case 13:
         return other instanceof JsonClassDiscriminator && "ty".equals(((JsonClassDiscriminator)other).discriminator());
      case 14:
         return other instanceof JsonClassDiscriminator && "ty".equals(((JsonClassDiscriminator)other).discriminator());
      case 15:
         return other instanceof JsonClassDiscriminator && "ty".equals(((JsonClassDiscriminator)other).discriminator());
      case 16:
         return other instanceof JsonClassDiscriminator && "ty".equals(((JsonClassDiscriminator)other).discriminator());
      case 17:
         return other instanceof JsonClassDiscriminator && "ty".equals(((JsonClassDiscriminator)other).discriminator());
      case 18:
         return other instanceof JsonClassDiscriminator && "ty".equals(((JsonClassDiscriminator)other).discriminator());
      case 19:
         return other instanceof JsonClassDiscriminator && "ty".equals(((JsonClassDiscriminator)other).discriminator());
      case 20:
         return other instanceof JsonClassDiscriminator && "ty".equals(((JsonClassDiscriminator)other).discriminator());
      case 21:
         return other instanceof JsonClassDiscriminator && "ty".equals(((JsonClassDiscriminator)other).discriminator());
      case 22:
         return other instanceof JsonClassDiscriminator && "ty".equals(((JsonClassDiscriminator)other).discriminator());
      case 23:
         return other instanceof JsonClassDiscriminator && "ty".equals(((JsonClassDiscriminator)other).discriminator());
      case 24:
         return other instanceof JsonClassDiscriminator && "ty".equals(((JsonClassDiscriminator)other).discriminator());
      case 25:
         return other instanceof JsonClassDiscriminator && "ty".equals(((JsonClassDiscriminator)other).discriminator());
      case 26:
         return other instanceof JsonClassDiscriminator && "ty".equals(((JsonClassDiscriminator)other).discriminator());
      case 27:
         return other instanceof JsonClassDiscriminator && "ty".equals(((JsonClassDiscriminator)other).discriminator());
      default:
         // Same test as in the numbered cases, so equality never depends on kind.
         return other instanceof JsonClassDiscriminator && "ty".equals(((JsonClassDiscriminator)other).discriminator());
      }
   }

   /**
    * Returns one constant for every kind. All instances are equal to one another, so they must
    * share a hash, and this keeps hashCode consistent with equals.
    */
   public int hashCode() {
      switch(this.kind) {
      case 0:
         return 707791329;
      case 1:
         return 707791329;
      case 2:
         return 707791329;
      case 3:
         return 707791329;
      case 4:
         return 707791329;
      case 5:
         return 707791329;
      case 6:
         return 707791329;
      case 7:
         return 707791329;
      case 8:
         return 707791329;
      case 9:
         return 707791329;
      case 10:
         return 707791329;
      case 11:
         return 707791329;
      case 12:
         return 707791329;
      case 13:
         return 707791329;
      case 14:
         return 707791329;
      case 15:
         return 707791329;
      case 16:
         return 707791329;
      case 17:
         return 707791329;
      case 18:
         return 707791329;
      case 19:
         return 707791329;
      case 20:
         return 707791329;
      case 21:
         return 707791329;
      case 22:
         return 707791329;
      case 23:
         return 707791329;
      case 24:
         return 707791329;
      case 25:
         return 707791329;
      case 26:
         return 707791329;
      case 27:
         return 707791329;
      default:
         // Every kind outside 0 to 27 returns the same constant. Because all instances are also
         // equal, a hash-based set holds at most one of these objects.
         return 707791329;
      }
   }

   public String toString() {
      switch(this.kind) {
      case 0:
         return "@kotlinx.serialization.json.JsonClassDiscriminator(discriminator=ty)";
      case 1:
         return "@kotlinx.serialization.json.JsonClassDiscriminator(discriminator=ty)";
      case 2:
         return "@kotlinx.serialization.json.JsonClassDiscriminator(discriminator=ty)";
      case 3:
         return "@kotlinx.serialization.json.JsonClassDiscriminator(discriminator=ty)";
      case 4:
         return "@kotlinx.serialization.json.JsonClassDiscriminator(discriminator=ty)";
      case 5:
         return "@kotlinx.serialization.json.JsonClassDiscriminator(discriminator=ty)";
      case 6:
         return "@kotlinx.serialization.json.JsonClassDiscriminator(discriminator=ty)";
      case 7:
         return "@kotlinx.serialization.json.JsonClassDiscriminator(discriminator=ty)";
      case 8:
         return "@kotlinx.serialization.json.JsonClassDiscriminator(discriminator=ty)";
      case 9:
         return "@kotlinx.serialization.json.JsonClassDiscriminator(discriminator=ty)";
      case 10:
         return "@kotlinx.serialization.json.JsonClassDiscriminator(discriminator=ty)";
      case 11:
         return "@kotlinx.serialization.json.JsonClassDiscriminator(discriminator=ty)";
      case 12:
         return "@kotlinx.serialization.json.JsonClassDiscriminator(discriminator=ty)";
      case 13:
         return "@kotlinx.serialization.json.JsonClassDiscriminator(discriminator=ty)";
      case 14:
         return "@kotlinx.serialization.json.JsonClassDiscriminator(discriminator=ty)";
      case 15:
         return "@kotlinx.serialization.json.JsonClassDiscriminator(discriminator=ty)";
      case 16:
         return "@kotlinx.serialization.json.JsonClassDiscriminator(discriminator=ty)";
      case 17:
         return "@kotlinx.serialization.json.JsonClassDiscriminator(discriminator=ty)";
      case 18:
         return "@kotlinx.serialization.json.JsonClassDiscriminator(discriminator=ty)";
      case 19:
         return "@kotlinx.serialization.json.JsonClassDiscriminator(discriminator=ty)";
      case 20:
         return "@kotlinx.serialization.json.JsonClassDiscriminator(discriminator=ty)";
      case 21:
         return "@kotlinx.serialization.json.JsonClassDiscriminator(discriminator=ty)";
      case 22:
         return "@kotlinx.serialization.json.JsonClassDiscriminator(discriminator=ty)";
      case 23:
         return "@kotlinx.serialization.json.JsonClassDiscriminator(discriminator=ty)";
      case 24:
         return "@kotlinx.serialization.json.JsonClassDiscriminator(discriminator=ty)";
      case 25:
         return "@kotlinx.serialization.json.JsonClassDiscriminator(discriminator=ty)";
      case 26:
         return "@kotlinx.serialization.json.JsonClassDiscriminator(discriminator=ty)";
      case 27:
         return "@kotlinx.serialization.json.JsonClassDiscriminator(discriminator=ty)";
      default:
         // Same text for any kind, so the printed form never shows which kind built the instance.
         return "@kotlinx.serialization.json.JsonClassDiscriminator(discriminator=ty)";
      }
   }
}
