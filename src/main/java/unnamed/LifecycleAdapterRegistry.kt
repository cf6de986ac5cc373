/*
 * Decides how lifecycle callbacks reach an observer class and caches the answer per class. It
 * first looks for a generated adapter class and stores its constructor. Otherwise it checks for
 * annotated handler methods, and failing that it combines the adapter constructors of observer
 * superclasses and interfaces, resolved recursively. resolveObserverType fills typeCache and
 * callbackCache, and instantiateAdapter later builds an adapter from a stored constructor.
 */
package unnamed

import androidx.lifecycle.GeneratedAdapter
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object LifecycleAdapterRegistry {
    @JvmField
    val typeCache = HashMap<Class<*>, Int>()

    @JvmField
    val callbackCache = HashMap<Class<*>, List<*>>()

    @JvmStatic
    fun instantiateAdapter(constructor: Constructor<*>, observer: LifecycleObserver): GeneratedAdapter {
        try {
            return constructor.newInstance(observer) as GeneratedAdapter
        } catch (e: IllegalAccessException) {
            throw RuntimeException(e)
        } catch (e: InstantiationException) {
            throw RuntimeException(e)
        } catch (e: InvocationTargetException) {
            throw RuntimeException(e)
        }
    }

    /**
     * Returns 2 when adapter constructors for [c] were stored in [callbackCache], 1 otherwise.
     */
    @JvmStatic
    fun resolveObserverType(c: Class<*>): Int {
        val cached = typeCache.get(c)
        if (cached != null) {
            return cached
        }
        // Classes without a canonical name, such as anonymous or local classes, go straight to
        // type 1.
        c.getCanonicalName() ?: return 1.also {
            typeCache[c] = it
        }

        var constructor: Constructor<*>?
        try {
            // Builds the adapter name from the class name minus its package, with dots replaced.
            // For example, class p.q.Outer.Inner becomes p.q.Outer_Inner_LifecycleAdapter.
            val aPackage = c.getPackage()
            var fullPackage = c.getCanonicalName()
            val name = if (aPackage != null) aPackage.name else ""
            if (!name.isEmpty()) {
                fullPackage = fullPackage.substring(name.length + 1)
            }
            val adapterName = fullPackage.replace(".", "_") + "_LifecycleAdapter"
            val aClass: Class<*> = if (name.isEmpty()) Class.forName(adapterName) else Class.forName(
                "$name.$adapterName"
            )
            val declared = aClass.getDeclaredConstructor(c)
            if (!declared.isAccessible) {
                declared.isAccessible = true
            }
            constructor = declared
        } catch (e: ClassNotFoundException) {
            constructor = null
        } catch (e: NoSuchMethodException) {
            // A missing adapter class falls through to the method scan, but an adapter without the
            // expected constructor does not. The 0 result is reached only if throwRuntime returns,
            // and it is not cached.
            MultiDispatcher.throwRuntime(e)
            return 0
        }
        if (constructor != null) {
            callbackCache[c] = CollectionUtils.singletonList(constructor)
            return 2.also {
                typeCache[c] = it
            }
        }

        val infoCache = ClassesInfoCache.instance
        val hasLifecycleMethodsMap = infoCache.hasLifecycleMethodsMap
        var hasLifecycleMethods = false
        val cachedHasLifecycleMethods = hasLifecycleMethodsMap[c] as Boolean?
        if (cachedHasLifecycleMethods == null) {
            val methods: Array<Method>
            try {
                methods = c.getDeclaredMethods()
            } catch (e: NoClassDefFoundError) {
                throw IllegalArgumentException(
                    ("The observer class has some methods that use newer APIs"
                            + " which are not available in the current OS version. Lifecycles "
                            + "cannot access even other methods so you should make sure that "
                            + "your observer classes only access framework classes that are "
                            + "available in your min API level OR use lifecycle:compiler annotation"
                            + " processor."),
                    e
                )
            }
            for (method in methods) {
                if (method.getAnnotation(LifecycleEventHandler::class.java) != null) {
                    infoCache.createInfo(c, methods)
                    hasLifecycleMethods = true
                    break
                }
            }
            if (!hasLifecycleMethods) {
                hasLifecycleMethodsMap[c] = false
            }
        } else {
            hasLifecycleMethods = cachedHasLifecycleMethods
        }
        if (hasLifecycleMethods) {
            return 1.also {
                typeCache[c] = it
            }
        }

        var callbackCls: MutableList<Any?>? = null
        val superclass = c.getSuperclass()
        if (superclass != null && LifecycleObserver::class.java.isAssignableFrom(superclass)) {
            // Supertypes are resolved first, which leaves their callbackCache entries in place
            // before the !! lookups. If any observer supertype is type 1, the whole class becomes
            // type 1.
            val superclassObserverType = resolveObserverType(superclass)
            if (superclassObserverType == 1) {
                return 1.also {
                    typeCache[c] = it
                }
            }
            callbackCls = ArrayList(callbackCache[superclass]!!)
        }
        for (intrface in c.getInterfaces()) {
            if (intrface == null || !LifecycleObserver::class.java.isAssignableFrom(
                    intrface
                )
            ) {
                continue
            }
            val resolveObserverType = resolveObserverType(intrface)
            if (resolveObserverType == 1) {
                return 1.also {
                    typeCache[c] = it
                }
            }
            if (callbackCls == null) {
                callbackCls = ArrayList()
            }
            // Constructors are combined in order: superclass entries first, then each interface in
            // getInterfaces order. Duplicates are kept.
            callbackCls.addAll(callbackCache[intrface]!!)
        }
        if (callbackCls != null) {
            callbackCache[c] = callbackCls
            return 2.also {
                typeCache[c] = it
            }
        }
        // A class with no adapter, no handlers and no observer supertypes is type 1.
        return 1.also {
            typeCache[c] = it
        }
    }
}
