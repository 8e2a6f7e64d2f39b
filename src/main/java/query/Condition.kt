/*
 * Defines query filters that build a WHERE fragment while adding SQL arguments, describe
 * themselves and report whether they are active.
 */
package query

abstract class Condition {
    abstract fun makeWhere (index : Int, sql_args : ArrayList<String>, addAnd: Boolean = true) : String
    abstract fun describe () : String
    abstract fun isActive () : Boolean
}
