/*
 * Turns a top bar click into a navigation step on the shared NavHostController, chosen by classId.
 * The values 0, 1, 2 and 4, and any value outside 0 to 4, each navigate to a fixed route, while 3
 * performs navigate-up. Navigate-up pops the back stack when more than one destination is on it.
 * With a single destination it builds a new task stack, starts it and finishes the current
 * activity. To build that stack it either walks up the graph to find a parent, or replays the deep
 * link ids stored in the launching intent minus the last one.
 */
package dev.bg.jetbird.ui

import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.core.view.MenuHostHelper
import androidx.emoji2.text.MetadataRepo
import androidx.navigation.NavDeepLinkBuilder
import androidx.navigation.NavGraph
import androidx.navigation.NavHostController
import androidx.tracing.Trace
import inet.ipaddr.`IPAddress$$ExternalSyntheticLambda0`

/**
 * Navigation callbacks used by the app's top bar; [classId] selects which action runs.
 */
class NavigationAction(val controller: NavHostController, val classId: Int) : Function0<Unit?> {

    /**
     * Returns Unit after every completed action; null comes back only from the two deep link
     * branches that meet an empty id list or an empty argument list.
     */
    override fun invoke(): Unit? {
        when (classId) {
            0 -> {
                controller.navigate("profile")
                return Unit
            }
            1 -> {
                controller.navigate("log")
                return Unit
            }
            2 -> {
                controller.navigate("settings")
                return Unit
            }
            3 -> {
                // Navigate up; when this is the only destination, relaunch the task towards the parent
                // (or the explicit deep link stack) instead of popping.
                val activity = controller.activity
                // A count of 1 means a pop would leave nothing on the stack, so the task is
                // rebuilt instead; any larger count falls to the plain popBackStack in the else
                // branch.
                if (controller.destinationCountOnBackStack == 1) {
                    val extras = activity?.intent?.extras
                    // With no deep link id array in the launching extras, the parent is found by
                    // walking the graph rather than from stored ids.
                    if (extras?.getIntArray("android-support-nav:controller:deepLinkIds") == null) {
                        // Requires a current destination; the non-null assertion throws if there
                        // is none.
                        val currentDestination = controller.currentDestination!!
                        var id = currentDestination.id
                        var parent: NavGraph? = currentDestination.parent
                        // A parent whose start destination is the id just left is skipped, because
                        // going up to it would show the same screen. For example, screen 7 that
                        // starts graph 5, nested in graph 2 whose start is not 5, leads up to
                        // graph 2.
                        while (parent != null) {
                            if (parent.startDestId != id) {
                                val bundle = Bundle()
                                // Only an intent carrying data is forwarded, together with the
                                // arguments of any graph deep link that matches it, so the
                                // relaunched parent sees the same input.
                                if (activity != null && activity.intent != null && activity.intent.data != null) {
                                    bundle.putParcelable("android-support-nav:controller:deepLinkIntent", activity.intent)
                                    val graph = controller._graph!!
                                    val match = graph.matchDeepLink(MenuHostHelper(activity.intent))
                                    if (match != null) {
                                        bundle.putAll(match.destination.addInDefaultArgs(match.matchingArgs))
                                    }
                                }
                                // The repo is reset to a single destination, the parent found
                                // above, with no arguments; verifyAllDestinations runs only once a
                                // graph is attached to it.
                                val repo = MetadataRepo(controller)
                                val parentId = parent.id
                                @Suppress("UNCHECKED_CAST")
                                val destinations = repo.mTypeface as ArrayList<NavDeepLinkBuilder.DeepLinkDestination>
                                destinations.clear()
                                destinations.add(NavDeepLinkBuilder.DeepLinkDestination(parentId, null))
                                if ((repo.mRootNode as NavGraph?) != null) {
                                    repo.verifyAllDestinations()
                                }
                                (repo.mEmojiCharArray as Intent)
                                    .putExtra("android-support-nav:controller:deepLinkExtras", bundle)
                                // The new stack, whose intent carries the collected bundle as deep
                                // link extras, is started before this activity finishes, so the
                                // parent becomes the shown screen.
                                repo.createTaskStackBuilder().startActivities()
                                activity?.finish()
                                return Unit
                            }
                            id = parent.id
                            parent = parent.parent
                        }
                        // Reached when every ancestor starts at the child below it, so the current
                        // screen is already the root start and nothing is launched.
                        return Unit
                    }
                    // Replays the stored ids only when the controller has handled a deep link;
                    // otherwise control falls through to the final return Unit.
                    if (controller.deepLinkHandled) {
                        val intent = activity!!.intent
                        val deepLinkExtras = intent.extras!!
                        val intArray = deepLinkExtras.getIntArray("android-support-nav:controller:deepLinkIds")!!
                        // Copies the ids into a mutable list so the last one can be removed.
                        val list = ArrayList<Int>(intArray.size)
                        for (value in intArray) {
                            list.add(value)
                        }
                        val parcelableArrayList =
                            deepLinkExtras.getParcelableArrayList<Bundle>("android-support-nav:controller:deepLinkArgs")
                        if (list.isNotEmpty()) {
                            // The last id names the screen being left, and its argument bundle is
                            // dropped too so ids and bundles stay index-aligned. For ids [3, 8,
                            // 12], 12 is checked against the current screen and [3, 8] is the
                            // stack to rebuild.
                            var destinationId = list.removeAt(list.size - 1)
                            if (parcelableArrayList != null) {
                                if (parcelableArrayList.isEmpty()) {
                                    `IPAddress$$ExternalSyntheticLambda0`.m("List is empty.")
                                    return null
                                }
                                parcelableArrayList.removeAt(parcelableArrayList.size - 1)
                            }
                            // A deep link with a single id has nothing above it to go up to.
                            if (list.isEmpty()) {
                                return Unit
                            }
                            // A graph id is resolved to its start destination, because the
                            // comparison below is against the screen actually shown.
                            val destination = NavHostController.findDestination(controller.graph, destinationId)
                            if (destination is NavGraph) {
                                destinationId = Trace.findStartDestination(destination).id
                            }
                            val currentDestination = controller.currentDestination
                            // The stack is only rebuilt while the user is still on the deep-linked
                            // screen; after moving elsewhere this does nothing.
                            if (currentDestination != null && destinationId == currentDestination.id) {
                                val repo = MetadataRepo(controller)
                                // The original intent plus any saved deep link extras are bundled
                                // so the rebuilt stack receives the same input.
                                val bundle = bundleOf(Pair("android-support-nav:controller:deepLinkIntent", intent))
                                val savedExtras = deepLinkExtras.getBundle("android-support-nav:controller:deepLinkExtras")
                                if (savedExtras != null) {
                                    bundle.putAll(savedExtras)
                                }
                                (repo.mEmojiCharArray as Intent)
                                    .putExtra("android-support-nav:controller:deepLinkExtras", bundle)
                                // Each remaining id is paired with the bundle at the same index,
                                // which relies on the removals above keeping both lists aligned.
                                list.forEachIndexed { index, value ->
                                    val args = parcelableArrayList?.get(index)
                                    @Suppress("UNCHECKED_CAST")
                                    (repo.mTypeface as ArrayList<NavDeepLinkBuilder.DeepLinkDestination>)
                                        .add(NavDeepLinkBuilder.DeepLinkDestination(value, args))
                                    if ((repo.mRootNode as NavGraph?) != null) {
                                        repo.verifyAllDestinations()
                                    }
                                }
                                repo.createTaskStackBuilder().startActivities()
                                activity.finish()
                            }
                            return Unit
                        }
                        // Reached when the stored id array is empty.
                        `IPAddress$$ExternalSyntheticLambda0`.m("List is empty.")
                        return null
                    }
                } else {
                    // With more than one entry on the stack, navigate-up is an ordinary pop.
                    controller.popBackStack()
                }
                return Unit
            }
            4 -> {
                controller.navigate("route_selector")
                return Unit
            }
            else -> {
                // Any classId other than 0 to 4 opens the credits route.
                controller.navigate("credits")
                return Unit
            }
        }
    }
}
