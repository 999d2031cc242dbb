/*
 * Groups several unrelated one-argument callbacks in one class: invoke casts target to the type
 * its kind expects and applies it to the argument. The kinds test an optional predicate, build or
 * format serializer descriptors, record a state read under a lock, forward an Item to a sink, and
 * render collection or map elements as text. Any kind above 7 stores a Node in an encoder under
 * the tag at the top of its tag stack. If the target does not match its kind, the cast throws
 * ClassCastException.
 */
package app.wrappers

import nh.BooleanCallback
import q3.Item
import vk.DescriptorBuilder
import x.ReadCounts
import xk.GeneratedDescriptor
import xk.SingletonSerializer
import xk.ThreePartSerializer
import y1.SliderComposables
import yk.Node
import z0.ValueSink
import zg.BaseCollection
import zg.BaseMap
import zg.CollectionsKt
import zg.EmptyList
import zk.NodeEncoder

// Runs one of several captured behaviours, selected by kind.
class DispatchFunction(val target: Any, val kind: Int) : BooleanCallback {
    override fun invoke(argument: Any?): Any? {
        return when (this.kind) {
            0 -> {
                val predicate = (this.target as PredicateHolder).predicate
                // A missing predicate accepts every argument, so the result is true.
                if (predicate != null) predicate.test(argument) else true
            }
            1 -> {
                val serializer = this.target as SingletonSerializer
                val builder = argument as DescriptorBuilder
                // Kind 1 declares no elements and only replaces the builder's annotations with an
                // empty list.
                builder.annotations = EmptyList.INSTANCE
                Unit
            }
            2 -> {
                val descriptor = this.target as GeneratedDescriptor
                // The result has the form "name: serialName" for the element at this index, taking
                // the name and the descriptor from the same position.
                val index = argument as Int
                "${descriptor.names[index]}: ${descriptor.elementDescriptor(index).serialName()}"
            }
            3 -> {
                val serializer = this.target as ThreePartSerializer
                val builder = argument as DescriptorBuilder
                // Elements are declared in the order first, second, third, so their indices are 0,
                // 1 and 2.
                DescriptorBuilder.element(builder, "first", serializer.firstSerializer.descriptor)
                DescriptorBuilder.element(builder, "second", serializer.secondSerializer.descriptor)
                DescriptorBuilder.element(builder, "third", serializer.thirdSerializer.descriptor)
                Unit
            }
            4 -> {
                val composables = this.target as SliderComposables
                // The lock guards the current map, scope and read counts together; the !! casts
                // require a map and a scope to be set before any read arrives.
                synchronized(composables.lock) {
                    val scopeMap = composables.currentMap!!
                    val scope = scopeMap.currentScope!!
                    val token = scopeMap.currentToken
                    // Reads are created lazily for the current scope and registered once.
                    val reads = scopeMap.currentReads ?: ReadCounts().apply {
                        scopeMap.currentReads = this
                        scopeMap.scopeReads.set(scope, this)
                    }
                    scopeMap.recordRead(argument, token, scope, reads)
                }
                Unit
            }
            5 -> {
                (this.target as ValueSink).accept(argument as Item)
                Unit
            }
            6 -> {
                // A collection that holds itself prints a placeholder here instead of calling back
                // into its own toString without end.
                if (argument === (this.target as BaseCollection)) "(this Collection)" else argument.toString()
            }
            7 -> {
                val entry = argument as Map.Entry<*, *>
                val map = this.target as BaseMap
                val sb = StringBuilder()
                val key = entry.key
                // A key or value that is the map itself becomes "(this Map)", so an entry renders
                // as "key=value" without recursion.
                val sb2 = sb.append(if (key === map) "(this Map)" else key.toString()).append('=')
                val value = entry.value
                sb2.append(if (value === map) "(this Map)" else value.toString()).toString()
            }
            else -> {
                (this.target as NodeEncoder).putElement(CollectionsKt.last((this.target as NodeEncoder).tagStack) as String,
                        argument as Node)
                Unit
            }
        }
    }
}
