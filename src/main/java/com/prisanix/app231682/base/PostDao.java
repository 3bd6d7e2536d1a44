/*
 * Room access for the offline cache: inserts for posts, attributes, tags and pages, lookups by id,
 * and tag search. Every insert uses REPLACE, so a row whose primary key is already stored is
 * overwritten rather than rejected.
 */
package com.prisanix.app231682.base;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.RawQuery;
import androidx.sqlite.db.SupportSQLiteQuery;
import entity.AttributeRecord;
import entity.PageDetailsEntity;
import entity.PageEntity;
import entity.PostRecord;
import entity.TagEntity;
import java.util.List;

/** Offline (demo mode) cache of posts, attributes, tags and pages. */
@Dao
public interface PostDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertPosts(List<PostRecord> posts);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAttributes(List<AttributeRecord> attributes);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertTags(List<TagEntity> tags);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertPage(PageEntity page);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(PostEntity post);

    /**
     * The caller supplies the whole SQL, so the selected columns must match PostRecord's fields.
     */
    @RawQuery(observedEntities = PostRecord.class)
    List<PostRecord> getPostsRaw(SupportSQLiteQuery query);

    @Query("SELECT * FROM attributes")
    List<AttributeRecord> getAttributes();

    /**
     * Returns a page of tags whose name contains search: limit 10 with skip 20 gives the 21st to
     * 30th matches. A % or _ inside search acts as a wildcard.
     */
    @Query("SELECT * FROM tags WHERE name LIKE '%' || :search || '%' LIMIT :limit OFFSET :skip")
    List<TagEntity> getTags(int limit, int skip, String search);

    @Query("SELECT * FROM tags WHERE name LIKE '%' || :query || '%'")
    List<TagEntity> searchTags(String query);

    /**
     * Returns an empty list when no row has the id.
     */
    @Query("SELECT * FROM page_details WHERE id = :pageId")
    List<PageDetailsEntity> getPageDetailsEntities(String pageId);

    @Query("SELECT * FROM pages WHERE id = :pageId")
    List<PageEntity> getPageEntities(String pageId);

    @Query("SELECT * FROM posts WHERE id = :postId")
    List<PostRecord> getPostRecords(String postId);

    @Query("SELECT * FROM post_entities WHERE id = :postId")
    List<PostEntity> getPostEntities(String postId);
}
