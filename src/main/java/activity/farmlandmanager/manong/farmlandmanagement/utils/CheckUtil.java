package activity.farmlandmanager.manong.farmlandmanagement.utils;

import java.util.Collection;
import java.util.Map;

public class CheckUtil {

    /**
     * True for null, an empty text, list or map. Any other value (a number, even 0, a bean, a
     * view) counts as present.
     */
    public static boolean IsEmpty(Object o) {
        if (o == null) {
            return true;
        }
        if (o instanceof CharSequence) {
            return ((CharSequence) o).length() == 0;
        }
        if (o instanceof Collection) {
            return ((Collection<?>) o).isEmpty();
        }
        if (o instanceof Map) {
            return ((Map<?, ?>) o).isEmpty();
        }
        return false;
    }
}
