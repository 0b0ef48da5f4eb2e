/*
 * Single-method callback that hands the implementer a vocaId string on click.
 */
package search.m

/**
 * DESCRIPTION: 點擊監聽
 */
interface TextViewClickListener {

    fun onClick(vocaId: String)
}
