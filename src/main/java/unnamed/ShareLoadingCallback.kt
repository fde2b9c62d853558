package unnamed

/** The share-loading view (subscribe, show and hide the loading) under the name the class search implements. */
typealias ShareLoadingCallback = ShareView
