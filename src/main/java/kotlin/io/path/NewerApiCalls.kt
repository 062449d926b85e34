/*
 * Gathers one-line wrappers, each a static method on one object, that build a platform type or
 * forward a single call to a view or layout. No state is shared and the methods need no call
 * order.
 */
package kotlin.io.path

import android.content.res.loader.ResourcesLoader
import android.view.ViewStructure
import android.view.autofill.AutofillId
import android.view.inspector.InspectionCompanion
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.navigation.NavigationBarItemView
import com.google.android.material.textfield.TextInputLayout
import dalvik.system.DelegateLastClassLoader
import java.nio.file.FileSystemException

// Outlined calls to newer platform and library APIs.
object NewerApiCalls {

    @JvmStatic
    fun createResourcesLoader(): ResourcesLoader = ResourcesLoader()

    @JvmStatic
    fun getAutofillId(layout: TextInputLayout): AutofillId? = layout.autofillId

    /**
     * The exception is built and returned to the caller, not thrown here.
     */
    @JvmStatic
    fun createUninitializedPropertyMapException(): InspectionCompanion.UninitializedPropertyMapException =
        InspectionCompanion.UninitializedPropertyMapException()

    /**
     * Both arguments pass unchanged to the loader's constructor; neither is checked here.
     */
    @JvmStatic
    fun createDelegateLastClassLoader(
        dexPath: String,
        parent: ClassLoader
    ): DelegateLastClassLoader = DelegateLastClassLoader(dexPath, parent)

    /**
     * Only the path is given; the exception is returned, not thrown.
     */
    @JvmStatic
    fun createFileSystemException(path: String): FileSystemException = FileSystemException(path)

    /**
     * The body is empty, so a call only causes this object's class to be loaded and initialised.
     */
    @JvmStatic
    fun ensureClassLoaded() {}

    @JvmStatic
    fun setKeyboardNavigationCluster(layout: AppBarLayout, value: Boolean) {
        layout.setKeyboardNavigationCluster(value)
    }

    @JvmStatic
    fun setOutlineAmbientShadowColor(bar: BottomAppBar, value: Int) {
        bar.setOutlineAmbientShadowColor(value)
    }

    @JvmStatic
    fun setDefaultFocusHighlightEnabled(view: NavigationBarItemView, value: Boolean) {
        view.setDefaultFocusHighlightEnabled(value)
    }

    /**
     * Structure and flags are forwarded unchanged; what gets filled in depends on the layout
     * itself.
     */
    @JvmStatic
    fun onProvideAutofillStructure(layout: TextInputLayout, structure: ViewStructure, flags: Int) {
        layout.onProvideAutofillStructure(structure, flags)
    }

    /**
     * Empty like ensureClassLoaded.
     */
    @JvmStatic
    fun ensureAutofillLoaded() {}

    @JvmStatic
    fun setOutlineSpotShadowColor(bar: BottomAppBar, value: Int) {
        bar.setOutlineSpotShadowColor(value)
    }

    @JvmStatic
    fun onProvideAutofillVirtualStructure(layout: TextInputLayout, structure: ViewStructure, flags: Int) {
        layout.onProvideAutofillVirtualStructure(structure, flags)
    }

    /**
     * Empty like ensureClassLoaded.
     */
    @JvmStatic
    fun ensureViewLoaded() {}
}
