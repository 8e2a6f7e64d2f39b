/*
 * Turns a key and a direction into an ordering term; key "date" with asc false gives "date desc".
 */
package query

data class OrderByCond (val key : String, val asc : Boolean) {
    fun toSql () : String {
        val ord = if (this.asc) "asc" else "desc"
        return "$key $ord"
    }
}
