/*
 * Gives access to sixteen greenDAO DAOs that share one database and one identity scope type. The
 * constructor takes each DAO's configuration from the map DaoMaster registered, clones it so the
 * cached entities belong to this session alone, starts its identity scope, builds the DAO around
 * it and registers the DAO for its entity class. The getters hand out those single DAO instances,
 * and clear() empties every cache at once. Sessions are made by DaoMaster.newSession, which
 * supplies the database, the scope type and the configuration map.
 */
package com.alnedex.hmreader.app.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Holds one cloned configuration per DAO; each carries that DAO's identity scope, which
     * clear() empties.
     */
    private final DaoConfig audioDownloadRecordDaoConfig;
    private final DaoConfig bookDaoConfig;
    private final DaoConfig purchaseRecordInfoDaoConfig;
    private final DaoConfig audioChapterDaoConfig;
    private final DaoConfig articleDaoConfig;
    private final DaoConfig activityInfoDaoConfig;
    private final DaoConfig anchorDaoConfig;
    private final DaoConfig bookmarkDaoConfig;
    private final DaoConfig downloadApkAdDaoConfig;
    private final DaoConfig userDaoConfig;
    private final DaoConfig autoBuyInfoDaoConfig;
    private final DaoConfig collectInfoDaoConfig;
    private final DaoConfig pushMessageInfoDaoConfig;
    private final DaoConfig textChapterInfoDaoConfig;
    private final DaoConfig bookSrcInfoDaoConfig;
    private final DaoConfig browseInfoDaoConfig;

    /**
     * Each DAO is built once in the constructor and returned unchanged by its getter, so every
     * user of a session shares the same DAO object and its entity cache.
     */
    private final AudioDownloadRecordDao audioDownloadRecordDao;
    private final BookDao bookDao;
    private final PurchaseRecordInfoDao purchaseRecordInfoDao;
    private final AudioChapterDao audioChapterDao;
    private final ArticleDao articleDao;
    private final ActivityInfoDao activityInfoDao;
    private final AnchorDao anchorDao;
    private final BookmarkDao bookmarkDao;
    private final DownloadApkAdDao downloadApkAdDao;
    private final UserDao userDao;
    private final AutoBuyInfoDao autoBuyInfoDao;
    private final CollectInfoDao collectInfoDao;
    private final PushMessageInfoDao pushMessageInfoDao;
    private final TextChapterInfoDao textChapterInfoDao;
    private final BookSrcInfoDao bookSrcInfoDao;
    private final BrowseInfoDao browseInfoDao;

    /**
     * The map must hold a configuration for every DAO class below; a missing entry makes get
     * return null and the clone call throw.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map's configurations are shared by every session made from the same DaoMaster, so
        // cloning keeps this session's identity scope apart from theirs. initIdentityScope then
        // attaches a cache of the requested type, or no cache if the type asks for none.
        audioDownloadRecordDaoConfig = daoConfigMap.get(AudioDownloadRecordDao.class).clone();
        audioDownloadRecordDaoConfig.initIdentityScope(type);

        bookDaoConfig = daoConfigMap.get(BookDao.class).clone();
        bookDaoConfig.initIdentityScope(type);

        purchaseRecordInfoDaoConfig = daoConfigMap.get(PurchaseRecordInfoDao.class).clone();
        purchaseRecordInfoDaoConfig.initIdentityScope(type);

        audioChapterDaoConfig = daoConfigMap.get(AudioChapterDao.class).clone();
        audioChapterDaoConfig.initIdentityScope(type);

        articleDaoConfig = daoConfigMap.get(ArticleDao.class).clone();
        articleDaoConfig.initIdentityScope(type);

        activityInfoDaoConfig = daoConfigMap.get(ActivityInfoDao.class).clone();
        activityInfoDaoConfig.initIdentityScope(type);

        anchorDaoConfig = daoConfigMap.get(AnchorDao.class).clone();
        anchorDaoConfig.initIdentityScope(type);

        bookmarkDaoConfig = daoConfigMap.get(BookmarkDao.class).clone();
        bookmarkDaoConfig.initIdentityScope(type);

        downloadApkAdDaoConfig = daoConfigMap.get(DownloadApkAdDao.class).clone();
        downloadApkAdDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        autoBuyInfoDaoConfig = daoConfigMap.get(AutoBuyInfoDao.class).clone();
        autoBuyInfoDaoConfig.initIdentityScope(type);

        collectInfoDaoConfig = daoConfigMap.get(CollectInfoDao.class).clone();
        collectInfoDaoConfig.initIdentityScope(type);

        pushMessageInfoDaoConfig = daoConfigMap.get(PushMessageInfoDao.class).clone();
        pushMessageInfoDaoConfig.initIdentityScope(type);
        textChapterInfoDaoConfig = daoConfigMap.get(TextChapterInfoDao.class).clone();
        textChapterInfoDaoConfig.initIdentityScope(type);

        bookSrcInfoDaoConfig = daoConfigMap.get(BookSrcInfoDao.class).clone();
        bookSrcInfoDaoConfig.initIdentityScope(type);

        browseInfoDaoConfig = daoConfigMap.get(BrowseInfoDao.class).clone();
        browseInfoDaoConfig.initIdentityScope(type);

        // The configurations must be cloned and scoped before this point, because each DAO is
        // built around its configuration; passing this gives each DAO a reference to the session.
        audioDownloadRecordDao = new AudioDownloadRecordDao(audioDownloadRecordDaoConfig, this);
        bookDao = new BookDao(bookDaoConfig, this);
        purchaseRecordInfoDao = new PurchaseRecordInfoDao(purchaseRecordInfoDaoConfig, this);
        audioChapterDao = new AudioChapterDao(audioChapterDaoConfig, this);
        articleDao = new ArticleDao(articleDaoConfig, this);
        activityInfoDao = new ActivityInfoDao(activityInfoDaoConfig, this);
        anchorDao = new AnchorDao(anchorDaoConfig, this);
        bookmarkDao = new BookmarkDao(bookmarkDaoConfig, this);
        downloadApkAdDao = new DownloadApkAdDao(downloadApkAdDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        autoBuyInfoDao = new AutoBuyInfoDao(autoBuyInfoDaoConfig, this);
        collectInfoDao = new CollectInfoDao(collectInfoDaoConfig, this);
        pushMessageInfoDao = new PushMessageInfoDao(pushMessageInfoDaoConfig, this);
        textChapterInfoDao = new TextChapterInfoDao(textChapterInfoDaoConfig, this);
        bookSrcInfoDao = new BookSrcInfoDao(bookSrcInfoDaoConfig, this);
        browseInfoDao = new BrowseInfoDao(browseInfoDaoConfig, this);

        // Maps each entity class to its DAO, so generic session methods that take an entity or a
        // class, such as insert or load, find the right DAO. An entity not registered here can
        // only be handled through its DAO directly.
        registerDao(AudioDownloadRecord.class, audioDownloadRecordDao);
        registerDao(Book.class, bookDao);
        registerDao(PurchaseRecordInfo.class, purchaseRecordInfoDao);
        registerDao(AudioChapter.class, audioChapterDao);
        registerDao(Article.class, articleDao);
        registerDao(ActivityInfo.class, activityInfoDao);
        registerDao(Anchor.class, anchorDao);
        registerDao(Bookmark.class, bookmarkDao);
        registerDao(DownloadApkAd.class, downloadApkAdDao);
        registerDao(User.class, userDao);
        registerDao(AutoBuyInfo.class, autoBuyInfoDao);
        registerDao(CollectInfo.class, collectInfoDao);
        registerDao(PushMessageInfo.class, pushMessageInfoDao);
        registerDao(TextChapterInfo.class, textChapterInfoDao);
        registerDao(BookSrcInfo.class, bookSrcInfoDao);
        registerDao(BrowseInfo.class, browseInfoDao);
    }
    
    /**
     * Empties the cached entities of all sixteen DAOs, so the next load reads rows from the
     * database and returns new objects instead of instances held from earlier loads.
     */
    public void clear() {
        audioDownloadRecordDaoConfig.clearIdentityScope();
        bookDaoConfig.clearIdentityScope();
        purchaseRecordInfoDaoConfig.clearIdentityScope();
        audioChapterDaoConfig.clearIdentityScope();
        articleDaoConfig.clearIdentityScope();
        activityInfoDaoConfig.clearIdentityScope();
        anchorDaoConfig.clearIdentityScope();
        bookmarkDaoConfig.clearIdentityScope();
        downloadApkAdDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
        autoBuyInfoDaoConfig.clearIdentityScope();
        collectInfoDaoConfig.clearIdentityScope();
        pushMessageInfoDaoConfig.clearIdentityScope();
        textChapterInfoDaoConfig.clearIdentityScope();
        bookSrcInfoDaoConfig.clearIdentityScope();
        browseInfoDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the instance built in the constructor, so the same object comes back on
     * every call for this session.
     */
    public AudioDownloadRecordDao getAudioDownloadRecordDao() {
        return audioDownloadRecordDao;
    }

    public BookDao getBookDao() {
        return bookDao;
    }

    public PurchaseRecordInfoDao getPurchaseRecordInfoDao() {
        return purchaseRecordInfoDao;
    }

    public AudioChapterDao getAudioChapterDao() {
        return audioChapterDao;
    }

    public ArticleDao getArticleDao() {
        return articleDao;
    }

    public ActivityInfoDao getActivityInfoDao() {
        return activityInfoDao;
    }

    public AnchorDao getAnchorDao() {
        return anchorDao;
    }

    public BookmarkDao getBookmarkDao() {
        return bookmarkDao;
    }

    public DownloadApkAdDao getDownloadApkAdDao() {
        return downloadApkAdDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public AutoBuyInfoDao getAutoBuyInfoDao() {
        return autoBuyInfoDao;
    }

    public CollectInfoDao getCollectInfoDao() {
        return collectInfoDao;
    }

    public PushMessageInfoDao getPushMessageInfoDao() {
        return pushMessageInfoDao;
    }

    public TextChapterInfoDao getTextChapterInfoDao() {
        return textChapterInfoDao;
    }

    public BookSrcInfoDao getBookSrcInfoDao() {
        return bookSrcInfoDao;
    }

    public BrowseInfoDao getBrowseInfoDao() {
        return browseInfoDao;
    }
}
