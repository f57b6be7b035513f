package model

// A list handed to composables as one stable value (the pager's pages).
data class ListWrapper(@JvmField val items: List<Any?>)
