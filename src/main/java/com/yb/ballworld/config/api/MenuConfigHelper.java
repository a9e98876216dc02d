/*
 * Loads the remote menu visibility configuration and answers, per menu id, whether a menu should
 * be shown. A pair of config files alternates between "new" (read) and "temp" (written): init
 * first opens both files via initFile, then requests the data. A successful response is parsed
 * into Menu entries and written as JSON into the temp file, and the temp file's name is saved
 * under SP_KEY_TEMP. Nothing changes for readers until updateConfigFile (or the next init) calls
 * initFile, which promotes temp to new and empties the in-memory cache. isShow reads from that
 * cache first and then from the new file. The listener's onFinish fires after success handling or
 * after the final failed retry.
 */
package com.yb.ballworld.config.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.scorenet.sncomponent.loglib.Logan;
import com.yb.ballworld.baselib.utils.AppUtils;
import com.yb.ballworld.common.callback.ApiCallback;
import com.yb.ballworld.common.utils.SpUtil;
import com.yb.ballworld.config.ConfigId;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//灵活配置
public class MenuConfigHelper {

    //灵活配置实体缓存 key=Menu.id
    private static Map<String, WeakReference<Menu>> map = new HashMap<>();
    //new用的config file
    private static final String SP_KEY_NEW = "sp_key_new_" + AppUtils.getQtxChannel() + "_" + AppUtils.getVersionName();
    //存放最近一次请求回来的数据文件
    private static final String SP_KEY_TEMP = "sp_ke_temp——" + AppUtils.getQtxChannel() + "_" + AppUtils.getVersionName();
    /**
     * The two file names trade roles. Whichever one is not the new file is opened as temp.
     */
    private static final String FILE_NAME_01 = "file_name_01_" + AppUtils.getQtxChannel() + "_" + AppUtils.getVersionName();
    private static final String FILE_NAME_02 = "file_name_02_" + AppUtils.getQtxChannel() + "_" + AppUtils.getVersionName();
    /**
     * Every key carries the channel and version name. After an update or channel change, no
     * earlier names are found and loading starts from FILE_NAME_01.
     */
    private static final String SP_KEY_HAS_LOAD_SUCCESS = "sp_key_new_has_load_success" + AppUtils.getQtxChannel() + "_" + AppUtils.getVersionName();

    /**
     * Created lazily by getInstance and then reused, so every caller shares the same files, flags
     * and listener.
     */
    private static MenuConfigHelper instance;
    private Gson gson = new Gson();
    private MenuConfigApi menuConfigApi;


    /**
     * Set to true only in handleOnSuccess and never set back to false here. It lives in memory
     * only, unlike SP_KEY_HAS_LOAD_SUCCESS, and it gates updateConfigFile.
     */
    private boolean isLoadSuccess;
    /**
     * Counts consecutive failed requests in the current attempt chain.
     */
    private int tryCount = 0;
    private long startTime;
    private OnLoadStatusListener loadStatusListener;

    private MenuConfigHelper() {
        menuConfigApi = new MenuConfigApi();
    }

    public static MenuConfigHelper getInstance() {
        if (instance == null) {
            synchronized (MenuConfigHelper.class) {
                if (instance == null) {
                    instance = new MenuConfigHelper();
                }
            }
        }
        return instance;
    }


    /**
     * True while a request is in flight. It briefly turns false on each failure before a retry
     * sets it again.
     */
    public boolean isLoading;

    //请求远程配置，失败时重试
    private void initRemote() {
        isLoading = true;
        startTime = System.currentTimeMillis();
        menuConfigApi.getMenuSwitch(new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // Resetting here means a later run of failures again gets the full retry
                // allowance.
                tryCount = 0;
                handleOnSuccess(data);
            }

            @Override
            public void onFailed(int error, String message) {
                isLoading = false;
                // tryCount starts at 0, so there are at most 5 requests: one plus four retries,
                // with no delay between them. tryCount is reset after the final failure, so a
                // later call gets its retries again.
                if (tryCount >= 4) {
                    tryCount = 0;
                    if (loadStatusListener != null) {
                        loadStatusListener.onFinish();
                    }
                } else {
                    tryCount++;
                    initRemote();
                }
                Logan.e("menuConfig", "tryCount=" + tryCount + ", isLoading=faile/time=" + (System.currentTimeMillis() - startTime));
            }
        });
    }

    /**
     * The temp file is cleared before anything is written. If the clear fails, no temp name is
     * recorded and the previous state is kept, but onFinish is still called.
     */
    private void handleOnSuccess(String data) {
        try {
            //最新数据写入temp file
            TempConfigFile tempConfigFile = TempConfigFile.getInstance();
            if (tempConfigFile != null) {
                boolean clear = tempConfigFile.clear();
                if (clear) {
                    //本次是否异常数据
                    if (!TextUtils.isEmpty(data) && !"{}".equals(data)) {
                        MenuConfig menuConfig = gson.fromJson(data, MenuConfig.class);
                        if (menuConfig != null) {
                            List<Menu> listAll = new ArrayList<>();
                            // The welcome switch arrives as a top-level field, so it is wrapped in
                            // a Menu under the welcome id and stored like the list entries.
                            String isViewPicture = menuConfig.getIsViewPicture();
                            if (!TextUtils.isEmpty(isViewPicture)) {
                                Menu menuTemp = new Menu();
                                menuTemp.setId(ConfigId.getwelcome());
                                menuTemp.setIsView(isViewPicture);
                                listAll.add(menuTemp);
                            }
                            List<Menu> listTemp = menuConfig.getList();
                            if (listTemp != null && !listTemp.isEmpty()) {
                                listAll.addAll(listTemp);
                            }
                            if (!listAll.isEmpty()) {
                                for (Menu menu : listAll) {
                                    if (menu != null) {
                                        String id = menu.getId();
                                        String jsonStr = gson.toJson(menu);
                                        // Each entry is stored as its own JSON text under its id,
                                        // which is the string that isShow later looks up.
                                        tempConfigFile.putString(id, jsonStr);
                                    }
                                }
                            }
                            //配置文件
                            SpUtil.put(SP_KEY_TEMP, tempConfigFile.getFileName());
                            SpUtil.put(SP_KEY_HAS_LOAD_SUCCESS, true);
                            isLoadSuccess = true;
                        }
                    } else {
                        //接口返回空对象
                        SpUtil.put(SP_KEY_TEMP, tempConfigFile.getFileName());
                        isLoadSuccess = true;
                        SpUtil.put(SP_KEY_HAS_LOAD_SUCCESS, true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        isLoading = false;
        if (loadStatusListener != null) {
            loadStatusListener.onFinish();
        }
    }

    /**
     * initFile must run first because the success handler writes into the temp file that initFile
     * opens.
     */
    public void init() {
        try {
            Logan.e("menuConfig", "init");
            initFile();
            initRemote();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * This does nothing until a response has been handled successfully in this process, so new
     * data is not promoted before it exists.
     */
    public void updateConfigFile() {
        Logan.e("menuConfig", "updateConfigFile/isLoadSuccess:" + isLoadSuccess);
        if (isLoadSuccess) {
            initFile();
        }
    }

    /**
     * 每次请求成功都在temp放一套数据
     * temp有数据时把temp改为new，没有new数据时使用FILE_NAME_01
     * 读取new file数据，另一个文件作为temp file
     */
    public void initFile() {
        String newFileOld = SpUtil.getString(SP_KEY_NEW);
        String tempFileOld = SpUtil.getString(SP_KEY_TEMP);
        Logan.e("menuConfig", "newFile_old=" + (newFileOld == null ? "null" : newFileOld));
        Logan.e("menuConfig", "tempFile_old=" + (tempFileOld == null ? "null" : tempFileOld));
        // Example: new=FILE_NAME_01 and temp=FILE_NAME_02 becomes new=FILE_NAME_02, then
        // temp=FILE_NAME_01.
        if (!TextUtils.isEmpty(tempFileOld)) {
            //之前有temp切换到new
            SpUtil.put(SP_KEY_TEMP, "");
            // Clearing the temp name means a later initFile without a fresh success keeps the same
            // new file. For example, new stays FILE_NAME_02 and temp stays FILE_NAME_01.
            SpUtil.put(SP_KEY_NEW, tempFileOld);
        } else {
            if (TextUtils.isEmpty(newFileOld)) {
                // On first run, with neither name stored, FILE_NAME_01 becomes the new file and
                // FILE_NAME_02 becomes temp.
                SpUtil.put(SP_KEY_NEW, FILE_NAME_01);
            }
        }
        String newFile = SpUtil.getString(SP_KEY_NEW);
        // Any value other than FILE_NAME_01 makes FILE_NAME_01 the temp file.
        String tempFile = FILE_NAME_01.equals(newFile) ? FILE_NAME_02 : FILE_NAME_01;
        Logan.e("menuConfig", "newFile_new=" + (newFile == null ? "null" : newFile));
        Logan.e("menuConfig", "tempFile_new=" + (tempFile == null ? "null" : tempFile));
        NewConfigFile.getInstance().init(newFile);
        TempConfigFile.getInstance().init(tempFile);
        // Entries cached from the previous new file are dropped, so isShow reads the swapped one.
        map.clear();
    }

    /**
     * Unlike isLoadSuccess, this flag survives restarts. Its key includes channel and version, so
     * it reads false again after an update.
     */
    public boolean hasConfigFile() {
        return SpUtil.getBoolean(SP_KEY_HAS_LOAD_SUCCESS, false);
    }

    public boolean isInitFile() {
        return NewConfigFile.getInstance().isInit();
    }

    /**
     * With an entry present, isView "1" returns true, and "0" or a missing isView returns false.
     * With no id, no entry or unparsable JSON, the result is true. A full APK always returns true.
     */
    public boolean isShow(String id) {
        if (ChannelApkManager.getInstance().isFullApk()) {
            return true;
        }
        if (!TextUtils.isEmpty(id)) {
            //从map找，如果没，map为空：从newFile找，并存入map
            Menu menu = null;
            if (map != null) {
                // The weak reference may already be cleared, in which case the entry is parsed
                // again from the new file.
                WeakReference<Menu> weakReference = map.get(id);
                if (weakReference != null) {
                    menu = weakReference.get();
                }
            }
            if (menu == null) {
                NewConfigFile newConfigFile = NewConfigFile.getInstance();
                if (newConfigFile != null) {
                    String json = newConfigFile.getString(id);
                    if (!TextUtils.isEmpty(json)) {
                        try {
                            menu = gson.fromJson(json, Menu.class);
                            if (menu != null) {
                                if (map == null) {
                                    map = new HashMap<>();
                                }
                                // Only parsed menus are cached, so ids with no entry are read from
                                // the file on every call.
                                map.put(id, new WeakReference<>(menu));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            if (menu != null) {
                String isView = menu.getIsView();
                return "1".equals(isView);
            }
        }
        //默认显示
        return true;
    }

    /**
     * Called once each time loading ends, whether it ended in success or in exhausted retries.
     */
    public interface OnLoadStatusListener {
        void onFinish();
    }

    /**
     * Only one listener is kept, and setting another replaces it.
     */
    public void setLoadStatusListener(OnLoadStatusListener listener) {
        this.loadStatusListener = listener;
    }
}
