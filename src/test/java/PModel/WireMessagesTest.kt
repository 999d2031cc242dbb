package PModel

import ElroRix.SubTitleParent
import ElroRix.SubtitleITems
import com.squareup.wire.ProtoWriter
import okio.Buffer
import okio.ByteString
import okio.ByteString.Companion.toByteString
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class WireMessagesTest {
  @Test
  fun titleFilesWithNestedGroupsAndMapRoundTrip() {
    val file = FileV2(id = 7, urn = "t/7/e1.mkv", S = "1", E = "2", Size = 900, Title = listOf("E1"))
    val child = GroupInfoV2(Title = listOf("Season 1"), Files = listOf(file), id = 11)
    val title = TitleFilesV2(
      Items = GroupInfoV2(Title = listOf("root"), Child = listOf(child), FilesCount = 1),
      Downloadable = true,
      InfoMap = mapOf(11L to LongArray(listOf(7L, 8L)), 12L to LongArray()),
    )
    val bytes = TitleFilesV2.ADAPTER.encode(title)
    assertEquals(bytes.size, TitleFilesV2.ADAPTER.encodedSize(title))
    // the reverse writer and the forward writer give the same bytes
    val forward = Buffer()
    TitleFilesV2.ADAPTER.encode(ProtoWriter(forward), title)
    assertArrayEquals(bytes, forward.readByteArray())

    val back = TitleFilesV2.ADAPTER.decode(bytes)
    assertEquals(title, back)
    assertEquals(file, back.Items!!.Child[0].Files[0])
    assertEquals(listOf(7L, 8L), back.InfoMap[11L]!!.group_ids)
  }

  @Test
  fun subtitleParentRoundTrip() {
    val parent = SubTitleParent(
      listOf(SubtitleITems(3, true, "subs/fa.srt", 23.976, 2, listOf("k1"), ByteString.EMPTY),
        SubtitleITems("subs/en.srt", keys = emptyList())),
      true, ByteString.EMPTY)
    val back = SubTitleParent.ADAPTER.decode(SubTitleParent.ADAPTER.encode(parent))
    assertEquals(parent, back)
    assertEquals("subs/fa.srt", back.items[0].link)
    assertEquals(23.976, back.items[0].fps, 0.0)
    assertEquals(listOf("k1"), back.items[0].keys)
  }

  @Test
  fun proto3DefaultsAreLeftOffTheWire() {
    assertEquals(0, FileV2.ADAPTER.encode(FileV2()).size)
    assertEquals(0, SubtitleITems.ADAPTER.encode(SubtitleITems("", keys = emptyList())).size)
    // only the one non-default field is written: tag 1 varint 5
    assertArrayEquals(byteArrayOf(0x08, 0x05), FileV2.ADAPTER.encode(FileV2(id = 5)))
  }

  @Test
  fun unknownTagsAreKeptAndWrittenBack() {
    // field 1 = 5 (id), then field 99 (varint 1) that FileV2 does not know
    val wire = byteArrayOf(0x08, 0x05, 0x98.toByte(), 0x06, 0x01)
    val file = FileV2.ADAPTER.decode(wire)
    assertEquals(5L, file.id)
    assertEquals(byteArrayOf(0x98.toByte(), 0x06, 0x01).toByteString(), file.unknownFields)
    assertArrayEquals(wire, FileV2.ADAPTER.encode(file))
    // redact drops them
    assertEquals(ByteString.EMPTY, FileV2.ADAPTER.redact(file).unknownFields)
    // a message whose fields are all unknown keeps them whole
    val stack = interfacex.ADAPTER.decode(wire)
    assertArrayEquals(wire, interfacex.ADAPTER.encode(stack))
  }
}
