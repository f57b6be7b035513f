/*
 * Holds a shared Lazy whose value LazyFactory(11) computes once, on first access.
 */
package app.json.serialization;

import kotlin.Lazy;

import app.ui.content.LazyFactory;

import kotlin.LazyKt;

public abstract class LazySerializers {
   public static final Lazy serializer$delegate = LazyKt.lazy(new LazyFactory(11));
}
