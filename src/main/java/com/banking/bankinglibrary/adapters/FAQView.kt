package com.banking.bankinglibrary.adapters

/**
 * A row of the FAQ list: a section header, or a question with its answer.
 */
sealed class FAQView {

    data class Header(val title: String) : FAQView()

    /**
     * A question; the answer is shown while [expanded] is true.
     */
    data class Item(val question: String, val answer: String, var expanded: Boolean = false) : FAQView()
}
