/*
 * Runs app initialization by reflection, either on the application object or, when the
 * application's superclass name contains Tinker, on the Tinker ApplicationLike. It invokes each
 * declared no-argument method that carries MethodMarker or whose name was registered through
 * addMethod. Each instance does this at most once.
 */
package unnamed

import android.app.Application

internal class ReflectiveInvoker : AppLikeInitCaller {
    /**
     * Insertion-ordered, but methods are invoked in declaredMethods order, which reflection does
     * not fix.
     */
    private val methodNames = linkedSetOf<String>()
    private var called: Boolean = false

    internal fun addMethod(methodName: String) {
        // Empty names are ignored, and a repeated name is stored once.
        if (methodName.isEmpty()) return
        methodNames.add(methodName)
    }

    override fun call(application: Application) {
        // The flag is set before any method runs, so a second call does nothing even if the first
        // one threw.
        if (called) return
        called = true
        // Only the direct superclass is checked, ignoring case.
        val superclass = application.javaClass.superclass
        // Under Tinker the init methods live on the ApplicationLike, not on the Application itself
        val instance =
            if (superclass?.name?.contains("Tinker", true) == true) {
                getAppLike(application)
            } else {
                application
            } ?: return
        // declaredMethods covers only methods declared on the instance's own class, not inherited
        // ones.
        instance
            .javaClass
            .declaredMethods
            .filter {
                // Annotated and named methods alike must take no parameters, because invoke
                // passes no arguments.
                (it.getAnnotation(MethodMarker::class.java) != null
                        || methodNames.contains(it.name))
                        && it.parameterTypes.isEmpty()
            }
            .forEach { it.invoke(instance) }
    }

    /**
     * Reads the private field TinkerApplication.mInlineFence, then that fence's mAppLike. A
     * missing class or field throws, and a null result makes call return without invoking
     * anything.
     */
    private fun getAppLike(application: Application): Any? {
        val tinkerClass = Class.forName("com.tencent.tinker.loader.app.TinkerApplication")
        val fenceClass = Class.forName("com.tencent.tinker.entry.TinkerApplicationInlineFence")
        val inlineField = tinkerClass.getDeclaredField("mInlineFence")
        inlineField.isAccessible = true
        val inlineFence = inlineField.get(application)
        val appLikeField = fenceClass.getDeclaredField("mAppLike")
        appLikeField.isAccessible = true
        return appLikeField.get(inlineFence)
    }
}
