/*
 * Describes a navigation destination that launches an activity through an Intent, plus an optional
 * data pattern, both filled from XML attributes. onInflate reads the ActivityNavigator attributes
 * in a fixed order: package, component, action, data, then pattern. It creates the Intent on first
 * need and replaces every \${applicationId} placeholder with the app's package name. equals and
 * hashCode compare the Intent with filterEquals and filterHashCode, so two destinations whose
 * intents differ only in extras count as equal.
 */
package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import com.cysalix.weather.rainbow.ai.R

public class ActivityDestination(navigatorProvider: Navigator<out ActivityDestination>) :
    NavDestination(navigatorProvider) {

    var intent: Intent? = null
    /**
     * Kept as a raw string after placeholder replacement; nothing in this class parses it.
     */
    var dataPattern: String? = null

    override fun onInflate(context: Context, attrs: AttributeSet) {
        super.onInflate(context, attrs)

        val a = context.resources.obtainAttributes(attrs, R.styleable.ActivityNavigator)
        // The package is set even when the attribute is absent, in which case setPackage(null)
        // clears any package already on the intent.
        val packageName = replaceApplicationId(context, a.getString(R.styleable.ActivityNavigator_targetPackage))
        intent?.apply{
            setPackage(packageName)
        } ?: kotlin.run {
            intent = Intent().apply {
                setPackage(packageName)
            }
        }
        var className = a.getString(R.styleable.ActivityNavigator_android_name)
        if (className != null) {
            // A leading dot marks a name relative to the app package, for example package
            // com.example with .MainActivity gives com.example.MainActivity.
            if (className[0] == '.') {
                className = context.packageName + className
            }
            val cn = ComponentName(context, className)
            intent?.apply{
                setComponent(cn)
            } ?: kotlin.run {
                intent = Intent().apply {
                    setComponent(cn)
                }
            }
        }

        // As with the package, a missing action attribute still reaches setAction, which sets the
        // action to null.
        val action = a.getString(R.styleable.ActivityNavigator_action)
        intent?.apply{
            setAction(action)
        } ?: kotlin.run {
            intent = Intent().apply {
                setAction(action)
            }
        }

        // Unlike package and action, data is only touched when the attribute exists, so a missing
        // data attribute leaves existing intent data in place.
        val dataUriString = replaceApplicationId(context, a.getString(R.styleable.ActivityNavigator_data))
        dataUriString?.let{
            val dataUri = Uri.parse(it)
            intent?.apply{
                setData(dataUri)
            } ?: kotlin.run {
                intent = Intent().apply {
                    setData(dataUri)
                }
            }
        }

        dataPattern = replaceApplicationId(context, a.getString(R.styleable.ActivityNavigator_dataPattern));

        // The TypedArray is recycled only after every attribute has been read from it.
        a.recycle()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is ActivityDestination || !super.equals(other)) return false

        val otherIntent = other.intent
        // A null intent here is equal only to another destination whose intent is also null.
        return (intent?.filterEquals(otherIntent) ?: (otherIntent == null)) &&
                dataPattern == other.dataPattern
    }

    /**
     * The hash is built from the same three parts that equals checks, using the filter hash so it
     * agrees with filterEquals.
     */
    override fun hashCode(): Int =
        31 * (31 * super.hashCode() + (intent?.filterHashCode() ?: 0)) + (dataPattern?.hashCode() ?: 0)

    /**
     * When a component is set, its class name is shown and the action is left out, even if one
     * exists.
     */
    override fun toString(): String {
        val componentName = intent?.component
        val sb = StringBuilder(super.toString())
        if (componentName != null) {
            sb.append(" class=")
            sb.append(componentName.className)
        } else {
            val action = intent?.action
            if (action != null) {
                sb.append(" action=")
                sb.append(action)
            }
        }
        return sb.toString()
    }

    companion object {
        @JvmStatic
        fun replaceApplicationId(context: Context, originalData: String?): String? {
            // Null input gives null. Every occurrence of the literal token is replaced, so with
            // package com.example the string \${applicationId}.open becomes com.example.open.
            return originalData?.replace("\${applicationId}", context.packageName)
        }
    }
}
