package app.events;

import app.bookdata.Article;

/** The article shown changed; article is null when the reader went back to the pages. */
public class ArticleChangeEvent extends ReaderEvent {
    public final Article article;

    public ArticleChangeEvent(Article article) {
        this.article = article;
    }
}
