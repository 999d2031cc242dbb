/*
 * Describes ten entity types through ObjectBox's ModelBuilder and turns them into model bytes for
 * a BoxStoreBuilder. Each define method adds one entity: its id and uid, its last property id,
 * then each property with type code, id, uid and any flags or index id, ending with entityDone.
 * buildModel sets the model-wide counters and runs every define method.
 */
package app.store;

import com.priridex.app.Classess.Database.BinKeyValueEntityInfo;
import com.priridex.app.Classess.Database.DownloadQueueEntityInfo;
import com.priridex.app.Classess.Database.GroupsEntityInfo;
import com.priridex.app.Classess.Database.LikeCategoryEntityInfo;
import com.priridex.app.Classess.Database.LikeEntityInfo;
import com.priridex.app.Classess.Database.LongKeyValueEntityInfo;
import com.priridex.app.Classess.Database.StringKeyValueEntityInfo;
import com.priridex.app.Classess.Database.SubScribeEntityInfo;
import com.priridex.app.Classess.Database.WatchedTitleEntityInfo;
import com.priridex.app.Classess.Database.WatchedEntityInfo;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.ModelBuilder.EntityBuilder;

/*
 Builds the ObjectBox model and registers the bindings of all entities.
 */
public class DatabaseSchema {

	/**
	 * A key property and a "value" property with type code 23, a code no other entity here uses.
	 */
	private static void defineBinKeyValue(ModelBuilder modelBuilder) {
		EntityBuilder entityBuilder = modelBuilder.entity("BinKeyValue");
		entityBuilder.id(2, 7068655678215201419L).lastPropertyId(3, 2973562057461725079L);
		// Each entity's key property carries flags 129 and type code 6; here, as in all but
		// Groups, it has id 1.
		entityBuilder.property("id", 6).id(1, 378347937733084016L).flags(129);
		entityBuilder.property("value", 23).id(2, 6522258641048318433L);
		entityBuilder.entityDone();
	}

	/**
	 * Properties are not listed in id order: Stopped, listed second, has id 11, the highest used
	 * here.
	 */
	private static void defineDownloadQueue(ModelBuilder modelBuilder) {
		EntityBuilder entityBuilder = modelBuilder.entity("DownloadQueue");
		entityBuilder.id(11, 924551441257826717L).lastPropertyId(12, 1320194432087211824L);
		entityBuilder.property("fid", 6).id(1, 3360960686037787195L).flags(129);
		entityBuilder.property("Stopped", 1).id(11, 4900794293090881437L);
		entityBuilder.property("Path", 9).id(2, 7163813140533165808L);
		entityBuilder.property("initSize", 5).id(4, 2047361814721767773L);
		entityBuilder.property("Started", 1).id(5, 9193230397229609108L);
		entityBuilder.property("S", 9).id(8, 4455628157868727280L);
		entityBuilder.property("E", 9).id(9, 8902262037175347435L);
		entityBuilder.property("Tid", 6).id(10, 8868851933605065898L);
		// Every property with flags 8 also gets an index id; Group's index id 9 and its uid are
		// what buildModel passes to lastIndexId.
		entityBuilder.property("on", 6).id(6, 3594479695143860667L).flags(8).indexId(8, 4783089518272400229L);
		entityBuilder.property("Group", 2).id(7, 3437669798022476174L).flags(8).indexId(9, 1250861312666729323L);
		entityBuilder.entityDone();
	}
	/**
	 * The key "gid" has id 10, not 1; lastPropertyId repeats OnlySaf's id 14 and uid, and entity
	 * id 12 is the one buildModel passes to lastEntityId.
	 */
	private static void defineGroups(ModelBuilder modelBuilder) {
		EntityBuilder entityBuilder = modelBuilder.entity("Groups");
		entityBuilder.id(12, 1174212548942620868L).lastPropertyId(14, 585674661600004698L);
		entityBuilder.property("gid", 6).id(10, 5651154990112241237L).flags(129);
		entityBuilder.property("Name", 9).id(2, 5830380978518436535L);
		entityBuilder.property("Enable", 1).id(3, 3447235488332010387L);
		entityBuilder.property("Default", 1).id(4, 1302389115151353600L);
		entityBuilder.property("AutoStartOnQueue", 1).id(5, 4305950175012690424L);
		entityBuilder.property("ScheduleStartOn", 3).id(7, 1777138555861058336L);
		entityBuilder.property("ScheduleStopOn", 3).id(8, 2536650789453918921L);
		entityBuilder.property("Storage", 9).id(11, 8782149782628122724L);
		entityBuilder.property("SafStorage", 9).id(13, 362381408133302244L);
		entityBuilder.property("DownloadOn", 2).id(9, 3114455780758236309L);
		entityBuilder.property("MaxDownloadChunks", 2).id(12, 8819678459450481082L);
		entityBuilder.property("OnlySaf", 1).id(14, 585674661600004698L);
		entityBuilder.entityDone();
	}
	/**
	 * lastPropertyId repeats the id 3 and uid of "on", which is indexed with index id 2.
	 */
	private static void defineLike(ModelBuilder modelBuilder) {
		EntityBuilder entityBuilder = modelBuilder.entity("Like");
		entityBuilder.id(5, 3251792902570459007L).lastPropertyId(3, 3067707415028076877L);
		entityBuilder.property("id", 6).id(1, 2584688846658352049L).flags(129);
		entityBuilder.property("category", 6).id(2, 4363318467814259348L);
		entityBuilder.property("on", 6).id(3, 3067707415028076877L).flags(8).indexId(2, 7702138732350364900L);
		entityBuilder.entityDone();
	}

	/**
	 * lastPropertyId repeats title's id 2 and uid.
	 */
	private static void defineLikeCategory(ModelBuilder modelBuilder) {
		EntityBuilder entityBuilder = modelBuilder.entity("LikeCategory");
		entityBuilder.id(6, 2715997508306135153L).lastPropertyId(2, 3460574821444810125L);
		entityBuilder.property("id", 6).id(1, 7998081573667617595L).flags(129);
		entityBuilder.property("title", 9).id(2, 3460574821444810125L);
		entityBuilder.entityDone();

	}
	/**
	 * Same shape as BinKeyValue, but "value" uses type code 6, the key properties' code.
	 */
	private static void defineLongKeyValue(ModelBuilder modelBuilder) {
		EntityBuilder entityBuilder = modelBuilder.entity("LongKeyValue");
		entityBuilder.id(3, 4193000769632387636L).lastPropertyId(3, 7596375727254413207L);
		entityBuilder.property("id", 6).id(1, 1877149629770881580L).flags(129);
		entityBuilder.property("value", 6).id(2, 1648497247531458080L);
		entityBuilder.entityDone();
	}

	/**
	 * Both "value" and "text" use type code 9, as do Path, Name and the S and E properties
	 * elsewhere.
	 */
	private static void defineStringKeyValue(ModelBuilder modelBuilder) {
		EntityBuilder entityBuilder = modelBuilder.entity("StringKeyValue");
		entityBuilder.id(4, 3030920182326178311L).lastPropertyId(3, 8317997825480172574L);
		entityBuilder.property("id", 6).id(1, 4865520979098289465L).flags(129);
		entityBuilder.property("value", 9).id(2, 1477851795646367823L);
		entityBuilder.property("text", 9).id(3, 8317997825480172574L);
		entityBuilder.entityDone();
	}
	/**
	 * Only a key and an indexed "on" with index id 3; lastPropertyId repeats on's id 2 and uid.
	 */
	private static void defineSubScribe(ModelBuilder modelBuilder) {
		EntityBuilder entityBuilder = modelBuilder.entity("SubScribe");
		entityBuilder.id(7, 6025985981811945474L).lastPropertyId(2, 7373108191876992022L);
		entityBuilder.property("id", 6).id(1, 2838525725173008601L).flags(129);
		entityBuilder.property("on", 6).id(2, 7373108191876992022L).flags(8).indexId(3, 5530046845389375851L);
		entityBuilder.entityDone();
	}
	/**
	 * Like DownloadQueue it indexes two properties, "tid" with index id 7 and "on" with index id
	 * 6; lastPropertyId repeats last's id 7 and uid.
	 */
	private static void defineWatched(ModelBuilder modelBuilder) {
		EntityBuilder entityBuilder = modelBuilder.entity("Watched");
		entityBuilder.id(10, 7817429877863428944L).lastPropertyId(7, 3782618452084734817L);
		entityBuilder.property("id", 6).id(1, 5351713747186240035L).flags(129);
		entityBuilder.property("tid", 6).id(6, 4348992079124481186L).flags(8).indexId(7, 3563555432587031187L);
		entityBuilder.property("length", 5).id(4, 4372239785791293314L);
		entityBuilder.property("last", 5).id(7, 3782618452084734817L);
		entityBuilder.property("on", 6).id(5, 9022627914452531406L).flags(8).indexId(6, 7586942991118707855L);
		entityBuilder.entityDone();
	}
	/**
	 * Reuses DownloadQueue's S and E names under its own ids and uids; "on" is both indexed, with
	 * index id 5, and the last property id 4.
	 */
	private static void defineWatchedTitle(ModelBuilder modelBuilder) {
		EntityBuilder entityBuilder = modelBuilder.entity("WatchedTitle");
		entityBuilder.id(9, 3483875209614240358L).lastPropertyId(4, 9163521379139244266L);
		entityBuilder.property("id", 6).id(1, 1231831663489951314L).flags(129);
		entityBuilder.property("S", 9).id(2, 1021200539460487932L);
		entityBuilder.property("E", 9).id(3, 8165727533196780508L);
		entityBuilder.property("on", 6).id(4, 9163521379139244266L).flags(8).indexId(5, 920164049065383775L);
		entityBuilder.entityDone();
	}

	/**
	 * Registers the same ten entities in the same order buildModel defines them; a new entity
	 * needs both a define call there and a registration here.
	 */
	public static BoxStoreBuilder createBoxStoreBuilder() {
		BoxStoreBuilder builder = new BoxStoreBuilder(buildModel());
		builder.entity(BinKeyValueEntityInfo.__INSTANCE);
		builder.entity(DownloadQueueEntityInfo.__INSTANCE);
		builder.entity(GroupsEntityInfo.__INSTANCE);
		builder.entity(LikeEntityInfo.__INSTANCE);
		builder.entity(LikeCategoryEntityInfo.__INSTANCE);
		builder.entity(LongKeyValueEntityInfo.__INSTANCE);
		builder.entity(StringKeyValueEntityInfo.__INSTANCE);
		builder.entity(SubScribeEntityInfo.__INSTANCE);
		builder.entity(WatchedEntityInfo.__INSTANCE);
		builder.entity(WatchedTitleEntityInfo.__INSTANCE);
		return builder;
	}

	/**
	 * Starts from a new ModelBuilder on each call, so every call rebuilds the model bytes from
	 * scratch.
	 */
	private static byte[] buildModel() {
		ModelBuilder modelBuilder = new ModelBuilder();

		// Set before any entity: entity id 12 is Groups and index id 9 is DownloadQueue's Group
		// index, the highest of each in use.
		modelBuilder.lastEntityId(12, 1174212548942620868L);
		modelBuilder.lastIndexId(9, 1250861312666729323L);
		// None of the entities below declares a relation.
		modelBuilder.lastRelationId(0, 0L);

		// build turns the finished model into the bytes the BoxStoreBuilder constructor takes.
		defineBinKeyValue(modelBuilder);
		defineDownloadQueue(modelBuilder);
		defineGroups(modelBuilder);
		defineLike(modelBuilder);
		defineLikeCategory(modelBuilder);
		defineLongKeyValue(modelBuilder);
		defineStringKeyValue(modelBuilder);
		defineSubScribe(modelBuilder);
		defineWatched(modelBuilder);
		defineWatchedTitle(modelBuilder);
		return modelBuilder.build();
	}

}
