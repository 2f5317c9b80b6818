/*
 * Base of MainActivity that links it to a Hilt component graph and to the AppCompat delegate.
 * Construction registers two context-available listeners: one sets up the AppCompat delegate and
 * its saved state, and the other marks the activity as injected the first time a context arrives.
 * The activity component is created lazily under a lock and serves both generatedComponent and the
 * view model factory. onCreate fetches a retained view model from the activity's view model store
 * and keeps its savedStateHandleHolder. onDestroy clears the creation extras that onCreate may
 * have put into that holder.
 */
package dev.bg.jetbird

import android.content.Context
import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.contextaware.OnContextAvailableListener
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.`AppCompatActivity$1`
import androidx.core.view.MenuHostHelper
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistry
import androidx.tracing.Trace

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.`HiltViewModelFactory$2`
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.internal.LazyClassKeyMap

import kotlin.jvm.internal.Reflection

import kotlinx.coroutines.flow.SharingConfig

/**
 * Every init block casts this to MainActivity, so constructing any other subclass throws
 * ClassCastException.
 */
abstract class Hilt_MainActivity : AppCompatActivity, GeneratedComponentManager<Any> {
    constructor()

    // Lazily initialized and cached once retrieved once for performance reasons.
    @Volatile
    @JvmField
    var componentManager: ActivityComponentManager? = null

    /**
     * Set in onCreate only when the application is a GeneratedComponentManager and stays null
     * otherwise, which is why onDestroy null-checks it.
     */
    @JvmField
    var savedStateHandleHolder: `Hilt_JetBird$1`? = null

    /**
     * Init blocks run in declaration order, so this delegate-setup listener (kind 1) is added
     * before the injection listener in the second init block.
     */
    init {
        val activity = this as MainActivity
        // The AppCompat delegate saves and restores its state under this key.
        (savedStateRegistryController.set as SavedStateRegistry)
            .registerSavedStateProvider("androidx:appcompat", `AppCompatActivity$1`(activity))
        addOnContextAvailableListener(`Hilt_MainActivity$1`(activity, 1))
    }

    /**
     * Monitor for the double-checked creation in componentManager().
     */
    @JvmField
    val componentManagerLock = Any()

    // Tracks whether this activity has already been injected.
    @JvmField
    var injected = false

    init {
        addOnContextAvailableListener(`Hilt_MainActivity$1`(this as MainActivity, 0))
    }

    fun componentManager(): ActivityComponentManager {
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        return componentManager!!
    }

    /**
     * Each call goes through componentManager(), so the first call creates the manager.
     */
    final override fun generatedComponent(): Any = componentManager().generatedComponent()

    final override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        val defaultFactory = super.getDefaultViewModelProviderFactory()
        // The entry point result is cast to the concrete activity component so that its view model
        // keys and its singleton and retained components can be read.
        val activityComponent = Trace.get(
            this,
            DefaultViewModelFactories.ActivityEntryPoint::class.java,
        ) as DaggerJetBird_HiltComponents_SingletonC.ActivityCImpl
        val viewModelKeys: LazyClassKeyMap = activityComponent.getViewModelKeys()
        // Bundles the singleton and retained components, with the value 20, into the config that
        // the HiltViewModelFactory below receives along with the keys and the default factory.
        val config = SharingConfig(activityComponent.singletonCImpl, 20, activityComponent.activityRetainedCImpl)
        return HiltViewModelFactory(
            viewModelKeys,
            defaultFactory,
            config,
        )
    }

    override fun onCreate(
        savedInstanceState: Bundle?,
    ) {
        super.onCreate(savedInstanceState)
        // The retained view model is looked up only when the application itself is a component
        // manager.
        if (application is GeneratedComponentManager<*>) {
            val retainedManager =
                componentManager().activityRetainedComponentManager as ActivityComponentManager
            val owner = retainedManager.activity as ComponentActivity
            val factory = `HiltViewModelFactory$2`(
                1,
                retainedManager.activityRetainedComponentManager as ComponentActivity,
            )
            // Reads from the owner's view model store, so the same
            // ActivityRetainedComponentViewModel comes back for as long as that store is kept.
            val viewModelProvider = MenuHostHelper(
                owner.viewModelStore,
                factory,
                owner.defaultViewModelCreationExtras,
            )
            val viewModelClass = Reflection.getOrCreateKotlinClass(
                ActivityRetainedComponentManager.ActivityRetainedComponentViewModel::class.java,
            )
            // A class without a qualified name cannot form the default key, so it is rejected
            // before the lookup.
            val qualifiedName = viewModelClass.qualifiedName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            // The key is the DefaultKey prefix followed by the class's qualified name, which
            // matches the key androidx ViewModelProvider uses for a plain get(Class).
            val holder: `Hilt_JetBird$1` =
                (
                    viewModelProvider.`getViewModel$lifecycle_viewmodel_release`(
                        viewModelClass,
                        "androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName,
                    ) as ActivityRetainedComponentManager.ActivityRetainedComponentViewModel
                    ).savedStateHandleHolder
            savedStateHandleHolder = holder
            // Filled only while empty. onDestroy sets it back to null, so each new activity
            // instance puts in its own creation extras.
            if (holder.`this$0` == null) {
                holder.`this$0` = this.defaultViewModelCreationExtras
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val viewModelHolder = savedStateHandleHolder
        // Null when onCreate skipped the lookup. Otherwise clearing this$0 drops this activity's
        // creation extras from the retained holder.
        if (viewModelHolder != null) {
            viewModelHolder.`this$0` = null
        }
    }
}

/**
 * Context-available listener of [Hilt_MainActivity]: kind 0 injects the activity,
 * any other kind sets up the AppCompat delegate.
 */
class `Hilt_MainActivity$1`(activity: MainActivity, @JvmField val classId: Int) : OnContextAvailableListener {
    /**
     * Stored as AppCompatActivity for the delegate branch; the injection branch casts it back to
     * Hilt_MainActivity.
     */
    @JvmField
    val activity: AppCompatActivity = activity

    override fun onContextAvailable(context: Context) {
        when (classId) {
            0 -> {
                val hiltActivity = activity as Hilt_MainActivity
                // The flag makes the injection step run at most once per activity, even if a
                // context becomes available again.
                if (!hiltActivity.injected) {
                    hiltActivity.injected = true
                    // The generated injector has nothing to inject into MainActivity.
                    hiltActivity.generatedComponent() as MainActivity_GeneratedInjector
                    hiltActivity as MainActivity
                }
            }
            else -> {
                // Installs the view factory, then reads back the state saved under the same
                // "androidx:appcompat" key as the provider registered in the activity's first init
                // block, then calls the delegate's onCreate.
                val delegate = activity.delegate
                delegate.installViewFactory()
                (activity.savedStateRegistryController.set as SavedStateRegistry)
                    .consumeRestoredStateForKey("androidx:appcompat")
                delegate.onCreate()
            }
        }
    }
}
