package kankan.wheel.lib;

public final class R {
}
