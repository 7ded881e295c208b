// Stand-in backend server (not part of the app): the `/vod/...` endpoints of the stand-in server,
// i.e. the app's video server and the paths the Aliyun stand-in's LittleHttpManager uses. Every
// answer is the envelope {"code":"200","message":"..","data":..}; `token` is the video token of
// LoginUserInfoModel.videoUser.data.
package server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static server.Data.m;

class Vod {
    private final Data data;

    Vod(Data data) {
        this.data = data;
    }

    static Map<String, Object> ok(String message, Object body) {
        return m("code", "200", "message", message, "data", body);
    }

    static Map<String, Object> fail(String code, String message) {
        return m("code", code, "message", message);
    }

    /** The answer to one request, or null for an unknown path. */
    Map<String, Object> handle(Req r, String base) throws IOException {
        String path = r.path.substring("/vod/".length());
        switch (path) {
            case "getImageUploadAuth": return imageUploadAuth(base);
            case "getVideoUploadAuth": return videoUploadAuth(r, base, null);
            case "refreshVideoUploadAuth": return videoUploadAuth(r, base, r.p("videoId", ""));
            case "upload": return upload(r, base);
        }
        if (!path.matches("saveLike|removeLike|getPersonalVideoList|getRecommendVideoListNew|videoDynamicPublish|deleteVideo")) {
            return null;
        }
        Data.User me = data.userByVideoToken(r.p("token", ""));
        if (me == null) return fail("401", "登录失效，请重新登录");
        switch (path) {
            case "saveLike": return like(r, me, true);
            case "removeLike": return like(r, me, false);
            case "getPersonalVideoList": return personalVideos(r, me);
            case "getRecommendVideoListNew": return recommendedVideos(r, me);
            case "videoDynamicPublish": return publish(r, me);
            default: return delete(r, me);
        }
    }

    // ---- uploads (Aliyun stand-in) ----

    /** Reserves an image id; the image is then sent to /vod/upload with that id and served at imageURL. */
    private Map<String, Object> imageUploadAuth(String base) {
        String imageId = "img" + (++data.seq);
        return ok("ok", m("imageId", imageId, "imageURL", base + "/files/" + imageId,
                "uploadAddress", base + "/vod/upload", "uploadAuth", Data.newToken()));
    }

    /** Reserves a video id (or renews the authorisation of videoId). */
    private Map<String, Object> videoUploadAuth(Req r, String base, String videoId) {
        if (videoId == null) {
            videoId = "vid" + (++data.seq);
            Data.Upload upload = new Data.Upload();
            upload.title = r.p("title", "");
            upload.fileName = r.p("fileName", "");
            data.uploads.put(videoId, upload);
        } else if (!data.uploads.containsKey(videoId)) {
            return fail("404", "视频不存在");
        }
        return ok("ok", m("videoId", videoId, "uploadAddress", base + "/vod/upload", "uploadAuth", Data.newToken()));
    }

    /** Stores `file` under `id` (a reserved image or video id, or a fresh name) and returns its url. */
    private Map<String, Object> upload(Req r, String base) throws IOException {
        if (r.files("file").isEmpty()) return fail("400", "缺少文件");
        String id = r.p("id", "");
        String url = data.store(base, id.isEmpty() ? null : id, r.files("file").get(0));
        if (data.uploads.containsKey(id)) data.uploads.get(id).url = url;
        return ok("上传成功", m("url", url));
    }

    // ---- video dynamics ----

    private Map<String, Object> publish(Req r, Data.User me) {
        Data.Upload upload = data.uploads.get(r.p("videoId", ""));
        if (upload == null || upload.url == null) return fail("404", "视频未上传");
        Data.Dynamic d = new Data.Dynamic();
        d.id = ++data.seq;
        d.userId = me.id;
        d.videoId = r.p("videoId");
        d.videoUrl = upload.url;
        d.videoGif = r.p("coverUrl", "");
        d.title = r.p("title", "");
        d.content = r.p("description", "");
        d.setFrom(r);
        data.dynamics.put(d.id, d);
        return ok("发布成功", m("dynamicId", "" + d.id, "videoId", d.videoId));
    }

    private Data.Dynamic video(String videoId) {
        for (Data.Dynamic d : data.dynamics.values()) if (videoId.equals(d.videoId)) return d;
        return null;
    }

    private Map<String, Object> delete(Req r, Data.User me) {
        Data.Dynamic d = video(r.p("videoId", ""));
        if (d == null) return fail("404", "视频不存在");
        if (d.userId != me.id) return fail("403", "只能删除自己的视频");
        data.dynamics.remove(d.id);
        data.uploads.remove(d.videoId);
        return ok("删除成功", null);
    }

    private Map<String, Object> like(Req r, Data.User me, boolean like) {
        Data.Dynamic d = video(r.p("videoId", ""));
        if (d == null) return fail("404", "视频不存在");
        if (like ? !d.likes.add(me.id) : !d.likes.remove(me.id)) {
            return fail("400", like ? "已经点过赞了" : "还没有点赞");
        }
        return ok(like ? "点赞成功" : "已取消点赞", null);
    }

    /** {total, videoList} of one page of videos, newest first. */
    private Map<String, Object> videoPage(List<Data.Dynamic> videos, Req r, Data.User me) {
        int size = Math.max(1, r.i("pageSize", 10));
        int from = Math.min(videos.size(), (Math.max(1, r.i("currentPage", 1)) - 1) * size);
        List<Object> list = new ArrayList<>();
        for (Data.Dynamic d : videos.subList(from, Math.min(videos.size(), from + size))) list.add(data.videoBean(d, me));
        return ok("查询成功", m("total", videos.size(), "videoList", list));
    }

    private Map<String, Object> personalVideos(Req r, Data.User me) {
        List<Data.Dynamic> videos = new ArrayList<>();
        for (Data.Dynamic d : data.dynamics.values()) {
            if (d.videoId != null && ("" + d.userId).equals(r.p("userId", "" + me.id))) videos.add(d);
        }
        Collections.reverse(videos);
        return videoPage(videos, r, me);
    }

    /** Videos of a city | district | housingEstate, or all of them nearest first for lng+lat. */
    private Map<String, Object> recommendedVideos(Req r, Data.User me) {
        List<Data.Dynamic> videos = new ArrayList<>();
        for (Data.Dynamic d : Data.at(r, data.dynamics.values())) {
            if (d.videoId != null) videos.add(d);
        }
        return videoPage(videos, r, me);
    }
}
