// Stand-in for ZLoading's Z_TYPE (com.zyao89:zloading, not served here): the loading animation's style.
package com.zyao89.view.zloading;

public enum Z_TYPE {
    /**
     * This is the only style here; ZLoading's Z_TYPE lists many.
     */
    SNAKE_CIRCLE
}
