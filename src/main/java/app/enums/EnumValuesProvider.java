/*
 * Zero-argument function that returns the very enum array it was built with, without copying it;
 * EnumEntriesList calls it to fill its cache.
 */
package app.enums;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class EnumValuesProvider extends Lambda<Object[]> implements Function0<Object[]> {
   public final Enum[] values;

   public EnumValuesProvider(Enum[] values) {
      super(0);
      this.values = values;
   }

   public final Object[] invoke() {
      return this.values;
   }
}
