/*
 * Supplies the ViewModel store or the creation extras of a lazily resolved owner, chosen by a kind
 * byte, as a zero-argument function. Even kinds 0 to 16 return the owner's viewModelStore. Odd
 * kinds 1 to 15, and any other value through the else branch, return the owner's default creation
 * extras. Reading owner.value resolves the Lazy the first time invoke runs, so the owner is not
 * created when the lambda is built. Several kinds give the same result, so callers can use their
 * own kind numbers for the store and extras sides.
 */
package unnamed

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

/**
 * Arity 0 matches the no-argument invoke.
 */
class ViewModelSourceLambda(val owner: Lazy<ViewModelStoreOwner>, val kind: Byte) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? = when (kind) {
        // The store branch requires the resolved owner to be a ViewModelStoreOwner.
        0.toByte() -> (owner.value as ViewModelStoreOwner).viewModelStore
        // Owners that are not HasDefaultViewModelProviderFactory get CreationExtras.Empty instead
        // of null, so this branch never returns null.
        1.toByte() -> (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty

        2.toByte() -> (owner.value as ViewModelStoreOwner).viewModelStore
        3.toByte() -> (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty

        4.toByte() -> (owner.value as ViewModelStoreOwner).viewModelStore
        5.toByte() -> (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty

        6.toByte() -> (owner.value as ViewModelStoreOwner).viewModelStore
        7.toByte() -> (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty

        8.toByte() -> (owner.value as ViewModelStoreOwner).viewModelStore
        9.toByte() -> (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty

        10.toByte() -> (owner.value as ViewModelStoreOwner).viewModelStore
        11.toByte() -> (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty

        12.toByte() -> (owner.value as ViewModelStoreOwner).viewModelStore
        13.toByte() -> (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty

        14.toByte() -> (owner.value as ViewModelStoreOwner).viewModelStore
        15.toByte() -> (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty

        // Kind 16 is the last store kind; every kind above 16 and every negative byte goes to the
        // extras branch below.
        16.toByte() -> (owner.value as ViewModelStoreOwner).viewModelStore
        else -> (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
