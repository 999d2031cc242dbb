package app.search

/**
 * One result row of the search screen: a title (GenericTitle), a keyword (ids) or a person (tti)
 * in [value]. [id] tells rows apart; [code] changes when what the row shows changes.
 */
class SearchItem(val id: Long, val code: String, val label: String, val value: Any)
