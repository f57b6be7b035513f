/*
 * Defines three localized string resources for the Compose resources system, and a function object
 * that builds one of 29 values for a fixed index: those strings, kotlinx serializers, a Compose
 * state, factories, a type registry and a path-measure wrapper. Each string property maps a
 * language qualifier to a byte range in that language's compiled strings file, and the resource
 * loader chooses among them at lookup time. IndexedInitializer stores its index when it is
 * constructed. Each invoke() evaluates the matching branch again, so many branches build new
 * objects on every call, and any index outside 0 to 28 yields IntPair(0, 0).
 */
package app.strings

import android.graphics.Matrix
import android.graphics.PathMeasure
import androidx.compose.runtime.mutableStateOf
import app.json.serialization.JsonDiscriminatorImpl
import core.ArgumentFactory
import core.SerializableResourceRef
import core.SerializableTarget
import core.SizedListFactory
import app.model.AnnotatedDataClass
import encoding.SimpleSerializer
import factory.DefaultFactory
import io.github.alexzhirkevich.compottie.internal.effects.LayerEffect
import keys.TypeKey
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.SealedClassSerializer
import locale.languageQualifiers
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource
import paths.PathMeasureHolder
import paths.PathMeasureWrapper
import reflection.ReflectedType
import registration.TypeRegistrationAction
import registry.TypeRegistryBuilder
import resources.ResourceSerializers
import serializers.ObjectSerializer
import sg_buses.app.generated.resources.Res
import values.IntPair

/**
 * The getter has no backing field, so each read builds a new StringResource whose id and key both
 * come from the name turn_on_location_button. Each ResourceItem gives its qualifiers, a .cvr path,
 * and the offset and size of the entry in that file. The item with an empty qualifier set is the
 * default used when no listed language matches. Here the default entry covers 55 bytes starting at
 * 12412, which is bytes 12412 through 12466.
 */
internal val Res.string.turn_on_location_button: StringResource
    get() = StringResource(
      "string:turn_on_location_button", "turn_on_location_button",
      setOf(
        ResourceItem(
          languageQualifiers("es"),
          "composeResources/sg_buses.app.generated.resources/values-es/strings.commonMain.cvr",
          13922, 55
        ),
        ResourceItem(
          languageQualifiers("hi"),
          "composeResources/sg_buses.app.generated.resources/values-hi/strings.commonMain.cvr",
          23934, 91
        ),
        ResourceItem(
          languageQualifiers("ms"),
          "composeResources/sg_buses.app.generated.resources/values-ms/strings.commonMain.cvr",
          12726, 51
        ),
        ResourceItem(
          languageQualifiers("ta"),
          "composeResources/sg_buses.app.generated.resources/values-ta/strings.commonMain.cvr",
          28558, 107
        ),
        ResourceItem(
          languageQualifiers("zh"),
          "composeResources/sg_buses.app.generated.resources/values-zh/strings.commonMain.cvr",
          11526, 47
        ),
        ResourceItem(
          setOf(),
          "composeResources/sg_buses.app.generated.resources/values/strings.commonMain.cvr",
          12412, 55
        ),
      ))

/**
 * Same layout as above. The default entry starts at 12468, just after the previous resource's
 * default entry ends at 12466.
 */
internal val Res.string.turn_on_location_service: StringResource
    get() = StringResource(
      "string:turn_on_location_service", "turn_on_location_service",
      setOf(
        ResourceItem(
          languageQualifiers("es"),
          "composeResources/sg_buses.app.generated.resources/values-es/strings.commonMain.cvr",
          13978, 144
        ),
        ResourceItem(
          languageQualifiers("hi"),
          "composeResources/sg_buses.app.generated.resources/values-hi/strings.commonMain.cvr",
          24026, 316
        ),
        ResourceItem(
          languageQualifiers("ms"),
          "composeResources/sg_buses.app.generated.resources/values-ms/strings.commonMain.cvr",
          12778, 140
        ),
        ResourceItem(
          languageQualifiers("ta"),
          "composeResources/sg_buses.app.generated.resources/values-ta/strings.commonMain.cvr",
          28666, 344
        ),
        ResourceItem(
          languageQualifiers("zh"),
          "composeResources/sg_buses.app.generated.resources/values-zh/strings.commonMain.cvr",
          11574, 124
        ),
        ResourceItem(
          setOf(),
          "composeResources/sg_buses.app.generated.resources/values/strings.commonMain.cvr",
          12468, 128
        ),
      ))

/**
 * Offsets are per file, so the same key sits at a different position in each language's .cvr. For
 * example, it is at 14123 in values-es but at 12597 in the default file, while the size is 35 in
 * both.
 */
internal val Res.string.turn_on_nfc: StringResource
    get() = StringResource(
      "string:turn_on_nfc", "turn_on_nfc",
      setOf(
        ResourceItem(
          languageQualifiers("es"),
          "composeResources/sg_buses.app.generated.resources/values-es/strings.commonMain.cvr",
          14123, 35
        ),
        ResourceItem(
          languageQualifiers("hi"),
          "composeResources/sg_buses.app.generated.resources/values-hi/strings.commonMain.cvr",
          24343, 83
        ),
        ResourceItem(
          languageQualifiers("ms"),
          "composeResources/sg_buses.app.generated.resources/values-ms/strings.commonMain.cvr",
          12919, 35
        ),
        ResourceItem(
          languageQualifiers("ta"),
          "composeResources/sg_buses.app.generated.resources/values-ta/strings.commonMain.cvr",
          29011, 67
        ),
        ResourceItem(
          languageQualifiers("zh"),
          "composeResources/sg_buses.app.generated.resources/values-zh/strings.commonMain.cvr",
          11699, 35
        ),
        ResourceItem(
          setOf(),
          "composeResources/sg_buses.app.generated.resources/values/strings.commonMain.cvr",
          12597, 35
        ),
      ))

// Produces the value selected by [index]: string resources, serializers, states and factories.
class IndexedInitializer(val index: Int) : () -> Any? {
    // The index is fixed at construction, so repeated calls take the same branch but evaluate it
    // again each time. For example, IndexedInitializer(2)() returns the turn_on_nfc resource,
    // while IndexedInitializer(29)() or any negative index falls through to else.
    override fun invoke(): Any? = when (index) {
        0 -> Res.string.turn_on_location_button
        1 -> Res.string.turn_on_location_service
        2 -> Res.string.turn_on_nfc
        // Creates a new Compose observable state starting at false on every call, so a caller that
        // needs one shared state must keep the returned object.
        3 -> mutableStateOf(false)
        4 -> ArgumentFactory(2)
        5 -> xa.d_2(ResourceSerializers.serializer(), 0)
        6 -> xa.d_2(ObjectSerializer, 0)
        // Indices 7, 11, 13, 17 and 21 all return SizedListFactory(3).
        7 -> SizedListFactory(3)
        // This is a polymorphic serializer over ReflectedType with no class annotations; kotlinx
        // resolves the concrete subtype through the serializers module at runtime.
        8 -> PolymorphicSerializer(ReflectedType::class, arrayOf())
        // Unlike index 8, the base class here is given one annotation, JsonDiscriminatorImpl(1).
        9 -> xa.d_2(
            PolymorphicSerializer(AnnotatedDataClass::class, arrayOf(JsonDiscriminatorImpl(1))),
            0
        )
        // Indices 10, 12, 16, 19 and 20 build identical serializers. The outer
        // ContextualSerializer looks up SerializableTarget in the serializers module and falls
        // back to the polymorphic serializer if none is registered. Its type-argument serializer
        // for Any has a null fallback, so it depends on the module supplying a contextual
        // serializer for Any.
        10 -> xa.d_2(
            G8.G_2.serializer(
                ContextualSerializer(
                    SerializableTarget::class,
                    PolymorphicSerializer(SerializableTarget::class, arrayOf()),
                    arrayOf(ContextualSerializer(Any::class, null, arrayOf()))
                )
            ),
            0
        )
        11 -> SizedListFactory(3)
        12 -> xa.d_2(
            G8.G_2.serializer(
                ContextualSerializer(
                    SerializableTarget::class,
                    PolymorphicSerializer(SerializableTarget::class, arrayOf()),
                    arrayOf(ContextualSerializer(Any::class, null, arrayOf()))
                )
            ),
            0
        )
        13 -> SizedListFactory(3)
        // Indices 14 and 15 make the same call.
        14 -> SerializableResourceRef.serializer()
        15 -> SerializableResourceRef.serializer()
        16 -> xa.d_2(
            G8.G_2.serializer(
                ContextualSerializer(
                    SerializableTarget::class,
                    PolymorphicSerializer(SerializableTarget::class, arrayOf()),
                    arrayOf(ContextualSerializer(Any::class, null, arrayOf()))
                )
            ),
            0
        )
        17 -> SizedListFactory(3)
        // This is the sealed serializer for LayerEffect. The class array and the serializer array
        // are paired by position, so G8.c_2 goes with G8.a_2.a, and so on. kotlinx rejects arrays
        // of unequal length with IllegalArgumentException, so both arrays must change together.
        // The last argument holds the class annotations.
        18 -> SealedClassSerializer(
            "io.github.alexzhirkevich.compottie.internal.effects.LayerEffect",
            LayerEffect::class,
            arrayOf(G8.c_2::class, G8.f_2::class, G8.J_2::class, G8.O_2::class, G8.V_2::class),
            arrayOf(G8.a_2.a, G8.d_2.a, G8.H_2.a, G8.M_2.a, G8.T_2.a),
            arrayOf(JsonDiscriminatorImpl(6))
        )
        19 -> xa.d_2(
            G8.G_2.serializer(
                ContextualSerializer(
                    SerializableTarget::class,
                    PolymorphicSerializer(SerializableTarget::class, arrayOf()),
                    arrayOf(ContextualSerializer(Any::class, null, arrayOf()))
                )
            ),
            0
        )
        20 -> xa.d_2(
            G8.G_2.serializer(
                ContextualSerializer(
                    SerializableTarget::class,
                    PolymorphicSerializer(SerializableTarget::class, arrayOf()),
                    arrayOf(ContextualSerializer(Any::class, null, arrayOf()))
                )
            ),
            0
        )
        21 -> SizedListFactory(3)
        22 -> DefaultFactory()
        // register runs before build, and the block's value is whatever build() returns. The
        // builder and the action are local, so each call starts from a new builder.
        23 -> {
            val builder = TypeRegistryBuilder(0)
            val action = TypeRegistrationAction(4)
            builder.register(TypeKey::class, action)
            builder.build()
        }
        // Indices 24, 25 and 26 make the same call.
        24 -> xa.d_2(xa.A_2.c, 0)
        25 -> xa.d_2(xa.A_2.c, 0)
        26 -> xa.d_2(xa.A_2.c, 0)
        // Returns a PathMeasureWrapper around a new android.graphics.PathMeasure that has no path
        // set.
        27 -> {
            val matrix: Matrix = PathMeasureHolder.matrix
            val measure = PathMeasure()
            PathMeasureWrapper(measure)
        }
        // Index 28 is the last explicit branch, and every other index goes to else.
        28 -> xa.d_2(SimpleSerializer, 0)
        else -> IntPair(0, 0)
    }
}
