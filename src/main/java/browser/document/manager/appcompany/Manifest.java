package browser.document.manager.appcompany;

public final class Manifest {
    /**
     * Package-qualified permission name. It must match the permission declared in the manifest.
     */
    public static final class permission {
        /**
         * Permission for cloud to device messaging.
         */
        public static final java.lang.String C2D_MESSAGE = "browser.document.manager.appcompany.permission.C2D_MESSAGE";
    }
}
