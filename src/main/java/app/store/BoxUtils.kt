/*
 * Writes Wire-encoded values into a box of BinKeyValue rows by id, and decodes a row's bytes back
 * with a given adapter.
 */
package app.store

import com.priridex.app.Classess.Database.BinKeyValue
import com.squareup.wire.ProtoAdapter
import io.objectbox.Box

fun <T> Box<BinKeyValue>.upsertEntity(id: Long, entity: T, adapter: ProtoAdapter<T>) {
    // If a row is found, that row object is kept and only its bytes change; otherwise a new row is
    // built with the given id.
    val existingEntity = get(id)
    if (existingEntity != null) {
        existingEntity.value = adapter.encode(entity)
        put(existingEntity)
        println("Updated entity with ID $id")
    } else {
        val newEntity = BinKeyValue(id, adapter.encode(entity))
        put(newEntity)
        println("Inserted new entity with ID $id")
    }
}

fun <T> BinKeyValue.decodeValue(adapter: ProtoAdapter<T>?): T? {
    if (adapter == null) {
        println("Adapter is null, cannot decode value")
        return null
    }
    return adapter.decode(value)
}
