package app.enums;

import runtime.KotlinLambda;
import functions.ResultCallback;

public final class EnumValuesProvider extends KotlinLambda implements ResultCallback<Object[]> {
   public final Enum[] values;

   public EnumValuesProvider(Enum[] values) {
      super(0);
      this.values = values;
   }

   /**
    * Returns the same array given to the constructor, not a copy.
    */
   public final Object[] getResult() {
      return this.values;
   }
}
