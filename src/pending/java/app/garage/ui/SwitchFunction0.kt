/*
 * Runs one of fifteen branches chosen by caseId against the inherited receiver, after casting
 * receiver to the type that branch needs. Most branches forward to view-model, repository or view
 * calls: they launch a sign-out or download coroutine, reset flags, or read an id or value. Branch
 * 8 is a three-pass focus invalidation flush over the receiver's sets. Its second pass reads what
 * the first pass collected, and its third pass reads what the second recorded, so the passes must
 * stay in order. invoke returns Unit except in branches 4 and 12 and the default branch, which
 * return a value.
 */
package app.garage.ui

import android.os.Build
import android.view.View
import androidx.lifecycle.viewModelScope
import com.talvara.app.data.cloud.SupabaseRepository
import com.talvara.app.data.updates.AppRelease
import kotlinx.coroutines.launch

/**
 * caseId is fixed at construction and is the only input that selects the branch. A receiver of the
 * wrong type for that caseId fails at its cast.
 */
class SwitchFunction0(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val caseId: Int,
) : kotlin.jvm.internal.o_2(arity, flags, owner, receiver, name, signature), kotlin.jvm.functions.Function0<Any?> {

    override fun invoke(): Any? {
        when (caseId) {
            0 -> {
                val vm = receiver as GarageViewModel
                // The coroutine is launched without waiting, so invoke returns before sign-out
                // finishes.
                vm.viewModelScope.launch(block = SignOutJob(vm, null))
            }
            1 -> {
                // Branches 1 and 2 do the same thing: they set offlineLimitReached back to false.
                val vm = receiver as CloudSyncViewModel
                val b1 = false
                val t = vm.offlineLimitReached
                t.value = b1
            }
            2 -> {
                val vm = receiver as CloudSyncViewModel
                val b1 = false
                val t = vm.offlineLimitReached
                t.value = b1
            }
            3 -> {
                val vm = receiver as CloudSyncViewModel
                vm.pendingCarSelection.set(null)
            }
            4 -> {
                val vm = receiver as SupabaseRepository
                // This is one of the branches that returns a value, the repository's current user
                // id, instead of Unit.
                return vm.currentUserId()
            }
            5 -> {
                val vm = receiver as UpdateViewModel
                vm.checking = true
                // compareAndSet succeeds only if state still holds the value read at the top of
                // the loop. If another writer changed it in between, the loop rereads and copies
                // the newer value, so that change is kept while checking becomes false.
                do {
                    val c = vm.state
                    val value = c.value
                } while (!c.compareAndSet(value, value.copy(checking = false)))
            }
            6 -> {
                val vm = receiver as UpdateViewModel
                val d = vm.stateHolder
                val b1: AppRelease? = d.value.release
                // A download starts only when a release is known and the status is not
                // DOWNLOADING. Repeated calls during a download therefore start nothing.
                if (b1 != null) {
                    if (d.value.status != UpdateStatus.DOWNLOADING) {
                        // Any earlier job is cancelled before the new one is stored, so
                        // downloadJob refers only to the latest launch.
                        val g = vm.downloadJob
                        if (g != null) {
                            g.cancel(null)
                        }
                        vm.downloadJob = vm.viewModelScope.launch(block = DownloadCoroutine(vm, b1, null))
                    }
                }
            }
            7 -> {
                val vm = receiver as UpdateViewModel
                vm.install()
            }
            8 -> {
                // Pass one fills focusTargetNodes from focusPropertiesNodes. Pass two uses that
                // set to decide which event nodes get a focus event now and which go into
                // targetsWithEventChanges. Pass three refreshes the collected targets, reading
                // targetsWithEventChanges. Each source set is cleared after its pass, and the
                // final checks throw if any set holds entries again.
                val node = receiver as FocusOwnerNode
                // Collect the focus targets at or below every invalidated properties node.
                val e = node.focusPropertiesNodes
                val b1 = e.elements
                val a = e.metadata
                // i is the index of the last metadata group scanned. For example, metadata of size
                // 3 gives i = 1, so groups 0 and 1 are visited.
                var i = a.size - 2
                val a1 = node.focusTargetNodes
                var l: Long
                if (i >= 0) {
                    var i1p0 = 0
                    while (true) {
                        l = a[i1p0]
                        // Skip metadata groups without any occupied slot.
                        if (((l.inv() shl 7) and l and -9187201950435737472L) != -9187201950435737472L) {
                            // j is 8 for every group before i and 7 for group i. With i1p0 = 0 and
                            // i = 1, 0 - 1 = -1, whose inverse is 0, so the shift gives 0 and j =
                            // 8. With i1p0 = 1, the difference is 0, whose inverse is -1, so the
                            // shift gives 1 and j = 7.
                            val j = 8 - (((i1p0 - i).inv()) ushr 31)
                            for (i2 in 0 until j) {
                                // Each byte of l is tested from the low end, and a byte below 128
                                // marks an occupied slot. That slot's element is at group * 8 +
                                // byte position.
                                if ((255L and l) < 128L) {
                                    val p = b1[(i1p0 shl 3) + i2] as FocusTargetChain
                                    var h1: FocusTargetChain? = p.node
                                    // Only attached nodes are walked. An unattached one
                                    // contributes nothing in this pass.
                                    val i3 = h1.isAttached
                                    if (i3) {
                                        var d0: FocusSetList? = null
                                        // Nodes of type FocusEventNode are collected. A
                                        // FocusAwareNode carrying bit 1024 has its delegate chain
                                        // scanned. If exactly one delegate carries the bit, it
                                        // becomes the current node and the loop continues. If two
                                        // or more do, the current node and every later match are
                                        // pushed onto d0. The walk then moves to
                                        // FocusTraversal.pop(d0) and ends when that yields null.
                                        while (h1 != null) {
                                            if (h1 is FocusEventNode) {
                                                a1.add(h1)
                                            } else if (((h1.kindSet and 1024) != 0) && h1 is FocusAwareNode) {
                                                var v = h1.delegate
                                                var i4 = 0
                                                while (v != null) {
                                                    if ((v.kindSet and 1024) != 0) {
                                                        i4++
                                                        if (i4 == 1) {
                                                            h1 = v
                                                        } else {
                                                            if (d0 == null) {
                                                                d0 = FocusSetList(arrayOfNulls<FocusTargetChain>(16))
                                                            }
                                                            if (h1 != null) {
                                                                d0.add(h1)
                                                                h1 = null
                                                            }
                                                            d0.add(v)
                                                        }
                                                    }
                                                    v = v.child
                                                }
                                                if (i4 == 1) {
                                                    continue
                                                }
                                            }
                                            h1 = FocusTraversal.pop(d0)
                                        }
                                        val h2 = p.node
                                        // The node is read again through p.node, and the pass
                                        // throws if it is no longer attached before its
                                        // descendants are visited.
                                        if (!h2.isAttached) throw IllegalStateException("visitChildren called on an unattached node")
                                        val d1 = FocusSetList(arrayOfNulls<FocusTargetChain>(16))
                                        val p1 = h2.child
                                        // The stack is seeded with the direct child if there is
                                        // one. Otherwise FocusTraversal.addChildren supplies the
                                        // starting nodes.
                                        if (p1 == null) {
                                            FocusTraversal.addChildren(d1, h2)
                                        } else {
                                            d1.add(p1)
                                        }
                                        // Entries are taken from the end of the list, so
                                        // descendants are visited depth-first.
                                        while (d1.isNotEmpty()) {
                                            val f = d1.removeAt(d1.size - 1)
                                            var h3: FocusTargetChain? = (f as FocusTargetChain)
                                            // If nothing below a node carries bit 1024, only its
                                            // children are pushed, and the node itself is never
                                            // examined.
                                            if ((h3.aggregateChildKindSet and 1024) == 0) {
                                                FocusTraversal.addChildren(d1, h3)
                                            } else {
                                                // The walk follows the child chain to the first node
                                                // carrying bit 1024 and runs the same delegate walk
                                                // on it. The break then stops this branch, so nodes
                                                // below that match are not visited from here.
                                                while (h3 != null) {
                                                    if ((h3.kindSet and 1024) != 0) {
                                                        var d3: FocusSetList? = null
                                                        while (h3 != null) {
                                                            if (h3 is FocusEventNode) {
                                                                a1.add(h3)
                                                            } else if (((h3.kindSet and 1024) != 0) && h3 is FocusAwareNode) {
                                                                var v = h3.delegate
                                                                var i4 = 0
                                                                while (v != null) {
                                                                    if ((v.kindSet and 1024) != 0) {
                                                                        i4++
                                                                        if (i4 == 1) {
                                                                            h3 = v
                                                                        } else {
                                                                            if (d3 == null) {
                                                                                d3 = FocusSetList(arrayOfNulls<FocusTargetChain>(16))
                                                                            }
                                                                            if (h3 != null) {
                                                                                d3.add(h3)
                                                                                h3 = null
                                                                            }
                                                                            d3.add(v)
                                                                        }
                                                                    }
                                                                    v = v.child
                                                                }
                                                                if (i4 == 1) {
                                                                    continue
                                                                }
                                                            }
                                                            h3 = FocusTraversal.pop(d3)
                                                        }
                                                        break
                                                    }
                                                    h3 = h3.child
                                                }
                                            }
                                        }
                                    }
                                }
                                // Shifting by 8 brings the next slot's byte into the low position
                                // for the test above.
                                l = l shr 8
                            }
                            // Only the last group yields j = 7, so this break ends the scan after
                            // the final group.
                            if (j != 8) break
                        }
                        if (i1p0 == i) break
                        i1p0++
                    }
                }
                // focusPropertiesNodes is emptied once its targets are gathered. The emptiness
                // check at the end relies on this clear.
                e.clear()
                // Dispatch the new focus state to every invalidated event node.
                val d = node.focusEventNodes
                val b2 = d.elements
                val a2 = d.metadata
                i = a2.size - 2
                val a3 = node.targetsWithEventChanges
                if (i >= 0) {
                    var i2p0 = 0
                    while (true) {
                        l = a2[i2p0]
                        if (((l.inv() shl 7) and l and -9187201950435737472L) != -9187201950435737472L) {
                            val j = 8 - (((i2p0 - i).inv()) ushr 31)
                            for (i3 in 0 until j) {
                                if ((255L and l) < 128L) {
                                    val cNode = b2[(i2p0 shl 3) + i3] as MutableNode
                                    val p = (cNode as FocusTargetChain)
                                    var h2: FocusTargetChain? = p.node
                                    val i4 = h2.isAttached
                                    val r = FocusStateImpl.Inactive
                                    // A detached event node is sent Inactive directly, without any
                                    // subtree walk.
                                    if (!i4) {
                                        cNode.onFocusEvent(r)
                                    } else {
                                        var i5 = 0
                                        var i6 = 1
                                        var s: FocusEventNode? = null
                                        var d0: FocusSetList? = null
                                        // While walking this node and its subtree, s keeps the
                                        // last FocusEventNode seen. i5 becomes 1 once a second one
                                        // appears. i6 drops to 0 if any of them was collected in
                                        // pass one.
                                        while (h2 != null) {
                                            if (h2 is FocusEventNode) {
                                                val s1 = h2
                                                if (s != null) i5 = 1

                                                // A match is recorded in targetsWithEventChanges,
                                                // and this node's event is left to pass three.
                                                if (a1.contains(s1)) {
                                                    a3.add(s1)
                                                    i6 = 0
                                                }
                                                s = s1
                                            } else if ((h2.kindSet and 1024) != 0 && h2 is FocusAwareNode) {
                                                var v = h2.delegate
                                                var i7 = 0
                                                while (v != null) {
                                                    if ((v.kindSet and 1024) != 0) {
                                                        i7++
                                                        if (i7 == 1) {
                                                            h2 = v
                                                        } else {
                                                            if (d0 == null) {
                                                                d0 = FocusSetList(arrayOfNulls<FocusTargetChain>(16))
                                                            }
                                                            if (h2 != null) {
                                                                d0.add(h2)
                                                                h2 = null
                                                            }
                                                            d0.add(v)
                                                        }
                                                    }
                                                    v = v.child
                                                }
                                                if (i7 == 1) {
                                                    continue
                                                }
                                            }
                                            h2 = FocusTraversal.pop(d0)
                                        }
                                        // This visits descendants exactly as in pass one. The
                                        // difference is that found event nodes update s, i5 and i6
                                        // instead of being collected.
                                        val h4 = p.node
                                        if (!h4.isAttached) throw IllegalStateException("visitChildren called on an unattached node")
                                        val d1 = FocusSetList(arrayOfNulls<FocusTargetChain>(16))
                                        val e1 = h4.child
                                        if (e1 == null) {
                                            FocusTraversal.addChildren(d1, h4)
                                        } else {
                                            d1.add(e1)
                                        }
                                        while (d1.isNotEmpty()) {
                                            val f = d1.removeAt(d1.size - 1)
                                            var h3: FocusTargetChain? = (f as FocusTargetChain)
                                            if ((h3.aggregateChildKindSet and 1024) == 0) {
                                                FocusTraversal.addChildren(d1, h3)
                                            } else {
                                                while (h3 != null) {
                                                    if ((h3.kindSet and 1024) != 0) {
                                                        var d3: FocusSetList? = null
                                                        while (h3 != null) {
                                                            if (h3 is FocusEventNode) {
                                                                val s1 = h3
                                                                if (s != null) i5 = 1
                                                                if (a1.contains(s1)) {
                                                                    a3.add(s1)
                                                                    i6 = 0
                                                                }
                                                                s = s1
                                                            } else if ((h3.kindSet and 1024) != 0 && h3 is FocusAwareNode) {
                                                                var v = h3.delegate
                                                                var i7 = 0
                                                                while (v != null) {
                                                                    if ((v.kindSet and 1024) != 0) {
                                                                        i7++
                                                                        if (i7 == 1) {
                                                                            h3 = v
                                                                        } else {
                                                                            if (d3 == null) {
                                                                                d3 = FocusSetList(arrayOfNulls<FocusTargetChain>(16))
                                                                            }
                                                                            if (h3 != null) {
                                                                                d3.add(h3)
                                                                                h3 = null
                                                                            }
                                                                            d3.add(v)
                                                                        }
                                                                    }
                                                                    v = v.child
                                                                }
                                                                if (i7 == 1) {
                                                                    continue
                                                                }
                                                            }
                                                            h3 = FocusTraversal.pop(d3)
                                                        }
                                                        break
                                                    }
                                                    h3 = h3.child
                                                }
                                            }
                                        }
                                        // The event is sent only when no found node was collected
                                        // in pass one. The state sent depends on how many event
                                        // nodes were found. Two or more means
                                        // FocusEventSupport.focusStateOf(cNode) decides the state.
                                        // Exactly one means that node's own focusState() is sent.
                                        // None means Inactive is sent.
                                        if (i6 != 0) {
                                            val state = if (i5 != 0) {
                                                FocusEventSupport.focusStateOf(cNode)
                                            } else if (s != null) {
                                                s.focusState()
                                            } else {
                                                r
                                            }
                                            cNode.onFocusEvent(state)
                                        }
                                    }
                                }
                                l = l shr 8
                            }
                            if (j != 8) break
                        }
                        if (i2p0 == i) break
                        i2p0++
                    }
                }
                d.clear()
                // Refresh the invalidated focus targets.
                val b3 = a1.elements
                val a4 = a1.metadata
                i = a4.size - 2
                if (i >= 0) {
                    var i3p0 = 0
                    while (true) {
                        l = a4[i3p0]
                        if (((l.inv() shl 7) and l and -9187201950435737472L) != -9187201950435737472L) {
                            val j = 8 - (((i3p0 - i).inv()) ushr 31)
                            for (i4 in 0 until j) {
                                if ((255L and l) < 128L) {
                                    val q = b3[(i3p0 shl 3) + i4] as FocusEventNode
                                    // Detached targets are skipped. For an attached target, its
                                    // state is captured before invalidateFocus so the two values
                                    // can be compared.
                                    if (q.isAttached) {
                                        val e2 = q.focusState()
                                        q.invalidateFocus()
                                        // Event nodes are refreshed when invalidation changed the
                                        // target's state, or when pass two recorded the target in
                                        // targetsWithEventChanges.
                                        if (e2 != q.focusState() || a3.contains(q)) {
                                            FocusEventSupport.refreshEventNodes(q)
                                        }
                                    }
                                }
                                l = l shr 8
                            }
                            if (j != 8) break
                        }
                        if (i3p0 == i) break
                        i3p0++
                    }
                }
                a1.clear()
                a3.clear()
                // onRequestApplyChanges runs only after all four sets have been cleared.
                node.onRequestApplyChanges.invoke()
                // All three sets were cleared above, so a non-empty set here holds entries added
                // later in the flush, and the branch throws.
                if (!e.isEmpty()) {
                    com.google.crypto.tink.shaded.protobuf.d_2.g0("Unprocessed FocusProperties nodes")
                    throw NullPointerException()
                }
                if (!d.isEmpty()) {
                    com.google.crypto.tink.shaded.protobuf.d_2.g0("Unprocessed FocusEvent nodes")
                    throw NullPointerException()
                }
                if (!a1.isEmpty()) {
                    com.google.crypto.tink.shaded.protobuf.d_2.g0("Unprocessed FocusTarget nodes")
                    throw NullPointerException()
                }
            }
            9 -> {
                val owner = receiver as androidx.compose.ui.focus.b_2
                if (owner.f.focusState() == FocusStateImpl.Inactive) {
                    owner.c()
                }
            }
            10 -> {
                val e = receiver as ActionHandler
                e.handle()
            }
            11 -> {
                val e = receiver as ActionHandler
                e.handle()
            }
            12 -> {
                val view = receiver as View
                // The content-capture importance is set only on API 30 and above. Older devices
                // skip this call.
                if (Build.VERSION.SDK_INT >= 30) {
                    ContentCaptureViews.setImportantForContentCapture(view, 1)
                }
                // On API 29 and above, the session found for the view is wrapped together with the
                // view. The result is null when there is no session or when the API level is below
                // 29.
                val s2 = if (Build.VERSION.SDK_INT >= 29) {
                    val c2 = ContentCaptureSessions.sessionOf(view)
                    if (c2 != null) {
                        CaptureSessionHandle(c2, view)
                    } else null
                } else {
                    null
                }
                // The wrapped session, or null, is this branch's result instead of Unit.
                return s2
            }
            13 -> {
                val view = receiver as HostView
                // Focus is cleared only when the view itself is focused or holds a focused
                // descendant.
                if (view.isFocused() || view.hasFocus()) {
                    view.clearFocus()
                }
            }
            else -> {
                val obj = receiver as HostView
                // Every caseId not matched above, including negative values and values over 13,
                // reaches this branch and returns the view's current value.
                return obj.currentValue()
            }
        }
        return Unit
    }
}
