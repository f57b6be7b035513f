/*
 * A SetupStatus variant that carries a download progress float, with equality and hashing based on
 * that float alone.
 */
package app.buses.ui;

public final class SetupStatusWithMessage extends SetupStatus {
   public final float progress;

   public SetupStatusWithMessage(float progress) {
      this.progress = progress;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SetupStatusWithMessage)) {
         return false;
      } else {
         SetupStatusWithMessage that = (SetupStatusWithMessage) other;
         // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==.
         // This keeps equals consistent with Float.hashCode.
         return Float.compare(this.progress, that.progress) == 0;
      }
   }

   @Override
   public final int hashCode() {
      return Float.hashCode(this.progress);
   }

   @Override
   public final String toString() {
      return "Downloading(progress=" + this.progress + ")";
   }
}
