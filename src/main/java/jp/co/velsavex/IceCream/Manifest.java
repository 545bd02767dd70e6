package jp.co.velsavex.IceCream;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    public static final class permission {
        /**
         * The permission name starts with the package name, so renaming the package changes it.
         */
        public static final String C2D_MESSAGE="jp.co.velsavex.IceCream.permission.C2D_MESSAGE";
    }
}
