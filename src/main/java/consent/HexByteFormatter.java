package consent;

import java.util.Arrays;

import functions.UnaryFunction;
import runtime.Checks;
import runtime.KotlinLambda;

public final class HexByteFormatter extends KotlinLambda implements UnaryFunction {
    public static final HexByteFormatter INSTANCE = new HexByteFormatter();

    public HexByteFormatter() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        // Narrows any Number to a byte, and "%02x" prints it as two lowercase hex digits. For
        // example, -1 becomes "ff" and 10 becomes "0a".
        byte byteValue = ((Number) obj).byteValue();
        String format = String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(byteValue)}, 1));
        Checks.checkNotNullExpressionValue(format, "format(this, *args)");
        return format;
    }
}
