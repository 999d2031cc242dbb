package app.menu

/** One page of the library rows: its rows, and the next page's token (null on the last page). */
class MoreBundlesResult(val data: List<Any>, val nextPageToken: String?)
