package app.extensions

/** Translated text of a (key resource, fallback resource) pair; see StringResources. */
fun string(keyRes: Int, fallbackRes: Int): String = StringResources.getString(keyRes, fallbackRes)
