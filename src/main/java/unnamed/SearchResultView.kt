package unnamed

/**
 * The search-result presenter's name for the search screen: SearchContract.SearchView.
 */
typealias SearchResultView = SearchContract.SearchView
