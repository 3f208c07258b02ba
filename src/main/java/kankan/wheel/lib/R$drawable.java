/*
 * Holds the integer resource identifiers of the wheel background and value drawables.
 */
package kankan.wheel.lib;

public final class R$drawable {

    public static final int wheel_bg = 2130837773;
    public static final int wheel_val = 2130837774;
}
