package com.ixsara.erjia.utils;

public final class EnumHelper {

    public interface Predicate<E> {
        boolean test(E constant);
    }

    /**
     * The first constant of the enum that matches; throws {@link IllegalArgumentException} when
     * none does.
     */
    public static <E extends Enum<E>> E parse(Class<E> clazz, Predicate<E> predicate) {
        for (E constant : clazz.getEnumConstants()) {
            if (predicate.test(constant)) {
                return constant;
            }
        }
        throw new IllegalArgumentException("No " + clazz.getSimpleName() + " matches.");
    }
}
