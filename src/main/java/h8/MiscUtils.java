/*
 * Groups unrelated static helpers with the two instance methods this class overrides. The helpers
 * lazily create one shared Bus, compute the last element of an int progression, and build
 * US-locale date patterns. Others read and write Bundle values, walk view parents for an input
 * hint, shape small lists, test for the main thread and start a suspend block.
 */
package h8;

import a8.Lifecycle;

import c1.ResultCode;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.recyclerview.widget.o_2;

import c0.CoroutineSupport;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.measurement.zznq;

import h.HintProvider;

import ha.CompletionFailure;

import ja.CoroutineState;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import l5.ListHolder;
import l5.MeasuredService;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import p9.EmptyList;

import r9.CoroutineSingletons;

import u9.PlatformSupport;

import y9.SuspendBlock;

public class MiscUtils implements Lifecycle, MeasuredService {
    public static Bus instance;
    public static final MiscUtils INSTANCE = new MiscUtils();
    public static final ResultCode NO_OWNER_MARKER = new ResultCode("NO_OWNER", 6);

    /**
     * Skips self-suppression, which `Throwable.addSuppressed` rejects with
     * IllegalArgumentException.
     */
    public static final void addSuppressed(Throwable throwable, Throwable exception) {
        if (throwable != exception) {
            PlatformSupport.INSTANCE.addSuppressed(throwable, exception);
        }
    }

    @Override
    public Object createEmptyMap() {
        return new LinkedHashMap();
    }

    public static ApiException toApiException(Status status) {
        // A non-null `d` on the Status chooses the resolvable exception subclass.
        return status.d != null ? new ResolvableApiException(status) : new ApiException(status);
    }

    /**
     * Creates the Bus on first call; every later call returns that same instance.
     */
    public static synchronized Bus getInstance() {
        Bus bus;
        synchronized (MiscUtils.class) {
            if (instance == null) {
                instance = new Bus();
            }
            bus = instance;
        }
        return bus;
    }

    /**
     * Returns the last value reached from start by whole steps without passing end, working on
     * residues so that end minus start is never computed and cannot overflow. For example start 0,
     * end 10, step 3 gives difference 1 and returns 9; start 10, end 0, step −3 returns 1. When
     * the range is empty, end is returned unchanged.
     */
    public static final int progressionLast(int start, int end, int step) {
        if (step > 0) {
            if (start < end) {
                int endMod = end % step;
                // Java's `%` keeps the dividend's sign, so negative residues are shifted into the
                // range 0 to step − 1.
                int endPositive = endMod < 0 ? endMod + step : endMod;
                int startMod = start % step;
                int difference = (endPositive - (startMod < 0 ? startMod + step : startMod)) % step;
                end -= difference < 0 ? difference + step : difference;
            }
        } else {
            if (step >= 0) {
                throw new IllegalArgumentException("Step is zero.");
            }
            if (start > end) {
                int negatedStep = -step;
                int startMod = start % negatedStep;
                int startPositive = startMod < 0 ? startMod + negatedStep : startMod;
                int endMod = end % negatedStep;
                int difference = (startPositive - (endMod < 0 ? endMod + negatedStep : endMod)) % negatedStep;
                end += difference < 0 ? difference + negatedStep : difference;
            }
        }
        return end;
    }

    @Override
    public Object getValue() {
        List list = ListHolder.ENTRIES;
        return Integer.valueOf((int) zznq.zzF());
    }

    public static void checkArgument(boolean z) {
        if (!z) {
            throw new IllegalArgumentException();
        }
    }

    public static int clamp(int i, int i2, int i3) {
        // The lower bound is tested first, so with i2 greater than i3 any i below i2 yields i2;
        // clamp(15, 0, 10) gives 10.
        return i < i2 ? i2 : i > i3 ? i3 : i;
    }

    /**
     * Date styles 0 to 3 and time styles 0 to 3 pick fixed patterns; styles 0 and 1 share the time
     * pattern with a zone. For example (2, 3) gives "MMM d, yyyy h:mm a".
     */
    public static SimpleDateFormat getDateTimeFormat(int i, int i2) {
        String str;
        StringBuilder sb = new StringBuilder();
        String str2;
        if (i != 0) {
            String str3 = "MMMM d, yyyy";
            if (i != 1) {
                str3 = "MMM d, yyyy";
                if (i != 2) {
                    str3 = "M/d/yy";
                    if (i != 3) {
                        throw new IllegalArgumentException(o_2.c("Unknown DateFormat style: ", i));
                    }
                }
            }
            str2 = str3;
        } else {
            str2 = "EEEE, MMMM d, yyyy";
        }
        sb.append(str2);
        sb.append(" ");
        if (i2 == 0 || i2 == 1) {
            str = "h:mm:ss a z";
        } else if (i2 != 2) {
            str = "h:mm a";
            if (i2 != 3) {
                throw new IllegalArgumentException(o_2.c("Unknown DateFormat style: ", i2));
            }
        } else {
            str = "h:mm:ss a";
        }
        sb.append(str);
        return new SimpleDateFormat(sb.toString(), Locale.US);
    }

    /**
     * A missing or null entry yields the default; a value of a subclass of cls passes the
     * isAssignableFrom test.
     */
    public static Object getConditionalProperty(Bundle bundle, String str, Class cls, Object obj) {
        Object obj2 = bundle.get(str);
        if (obj2 == null) {
            return obj;
        }
        if (!cls.isAssignableFrom(obj2.getClass())) {
            throw new IllegalStateException(String.format("Invalid conditional user property field type. '%s' expected [%s] but was [%s]", str, cls.getCanonicalName(), obj2.getClass().getCanonicalName()));
        }
        return obj2;
    }

    /**
     * Only Double and Long keep a numeric type under "value"; an Integer 5 is stored as the string
     * "5", and a null obj throws at toString.
     */
    public static void putValue(Bundle bundle, Object obj) {
        if (obj instanceof Double) {
            bundle.putDouble("value", ((Double) obj).doubleValue());
        } else if (obj instanceof Long) {
            bundle.putLong("value", ((Long) obj).longValue());
        } else {
            bundle.putString("value", obj.toString());
        }
    }

    public static void applyHintFromParent(InputConnection inputConnection, EditorInfo editorInfo, View view) {
        // Runs only when a connection exists and no hint is set yet; the nearest ancestor that is
        // a HintProvider supplies the hint.
        if (inputConnection != null && editorInfo.hintText == null) {
            for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
                if (parent instanceof HintProvider) {
                    editorInfo.hintText = ((HintProvider) parent).getHint();
                    return;
                }
            }
        }
    }

    /**
     * Zero elements give the shared EmptyList and one gives an immutable singleton; larger lists
     * are returned as the same object.
     */
    public static final List normalizeList(List list) {
        int size = list.size();
        if (size != 0) {
            if (size != 1) {
                return list;
            }
            return listOfOne(list.get(0));
        }
        return EmptyList.INSTANCE;
    }

    public static final List listOfOne(Object obj) {
        List singletonList = Collections.singletonList(obj);
        return singletonList;
    }

    public static final List listOf(Object... objArr) {
        List list;
        if (objArr.length > 0) {
            // Arrays.asList is fixed-size and writes through to the varargs array.
            list = Arrays.asList(objArr);
        } else {
            list = EmptyList.INSTANCE;
        }
        return list;
    }

    public static final boolean isMainThread() {
        // Threads without a Looper get null from myLooper, so they count as not main.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static final Object runCoroutine(CoroutineState completion, CoroutineState taskCompletionSource, SuspendBlock block) {
        Object result;
        Object state;
        try {
            // An exception thrown by the block becomes a CompletionFailure result instead of
            // propagating here.
            result = block.invoke(taskCompletionSource, completion);
        } catch (Throwable th) {
            result = new CompletionFailure(false, th);
        }
        // Suspension, or a completion still waiting for children, makes the caller see
        // COROUTINE_SUSPENDED; otherwise the completed state is unboxed or its failure rethrown.
        if (result != CoroutineSingletons.COROUTINE_SUSPENDED && (state = completion.tryComplete(result)) != CoroutineSupport.WAITING_CHILDREN) {
            if (!(state instanceof CompletionFailure)) {
                return CoroutineSupport.unboxState(state);
            }
            // Writing `throw` before the call tells the compiler this path ends, although
            // sneakyThrow itself always throws.
            throw sneakyThrow(((CompletionFailure) state).cause);
        }
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
