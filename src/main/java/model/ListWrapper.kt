package model

// A list handed to composables as one stable value (the pager's pages).
data class ListWrapper(val items: List<Any?>)
