// Stand-in for the maker's base library, which can't be had: a small list of the app's languages.
package com.appmysite.baselibrary.language

class AMSLanguageModel(val code: String, val name: String, val title: String)

class AMSLanguageValue {
    val allLanguages = listOf(
        AMSLanguageModel("en-US", "English", "English"),
        AMSLanguageModel("pt-PT", "Portuguese (Portugal)", "Português (Portugal)"),
        AMSLanguageModel("pt-BR", "Portuguese (Brazil)", "Português (Brasil)"),
        AMSLanguageModel("tr-TR", "Turkish", "Türkçe")
    )
}
