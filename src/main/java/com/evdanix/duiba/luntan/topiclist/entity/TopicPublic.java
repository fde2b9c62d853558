package com.evdanix.duiba.luntan.topiclist.entity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * What every topic of a list has: id, title, text, author, pictures, counts, the user's praise, the type name that
 * picks the detail page, and the topic's vote (options and the user's choice).
 */
public class TopicPublic {
    /** praise when the user has praised the topic. */
    public static final int ALREADY_PRAISE = 1;
    private static final long MINUTE = 60_000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private long id;
    private String title;
    private String content;
    private long createTime;
    private List<String> imgs;
    private int upNum;
    private int replyNum;
    private int viewNum;
    private String groupName;
    private String typeName;
    private TopicUser user;
    private int praise;
    private Long beginDate;
    private Long endDate;
    private int activityStatus;
    private int alreadyVoted;
    private TopicVote topicVote;
    private String voteDescription;
    private int cut;
    private long redId;
    private long collectId;
    private int dtType;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
    public List<String> getImgs() { return imgs; }
    public void setImgs(List<String> imgs) { this.imgs = imgs; }
    public int getUpNum() { return upNum; }
    public void setUpNum(int upNum) { this.upNum = upNum; }
    public int getReplyNum() { return replyNum; }
    public void setReplyNum(int replyNum) { this.replyNum = replyNum; }
    public int getViewNum() { return viewNum; }
    public void setViewNum(int viewNum) { this.viewNum = viewNum; }
    /** The name of the group (subject) the topic was posted in. */
    public String getGroupName() { return groupName; }
    public void setGroupName(String groupName) { this.groupName = groupName; }
    public String getTypeName() { return typeName; }
    public void setTypeName(String typeName) { this.typeName = typeName; }
    public TopicUser getUser() { return user; }
    public void setUser(TopicUser user) { this.user = user; }
    public int getPraise() { return praise; }
    public void setPraise(int praise) { this.praise = praise; }
    /** Whether the user has praised the topic. */
    public boolean isPraise_2() { return praise == ALREADY_PRAISE; }
    /** The first and last day of an activity (epoch milliseconds); null for other topics. */
    public Long getBeginDate() { return beginDate; }
    public Long getEndDate() { return endDate; }
    /** An activity's state: 0 not started, 1 running, 2 over. */
    public int getActivityStatus() { return activityStatus; }
    public void setActivityStatus(int activityStatus) { this.activityStatus = activityStatus; }
    /** 1 once the user has voted on this topic. */
    public int getAlreadyVoted() { return alreadyVoted; }
    public void setAlreadyVoted(int alreadyVoted) { this.alreadyVoted = alreadyVoted; }
    public TopicVote getTopicVote() { return topicVote; }
    /** The question of the topic's vote. */
    public String getVoteDescription() { return voteDescription; }
    public void setTopicVote(TopicVote topicVote) { this.topicVote = topicVote; }

    /** 1 when the row was inserted into the list (a recommended topic); redId is then its place in that series. */
    public int isCut() { return cut; }
    public long getRedId() { return redId; }
    /** The id of the user's collection of the topic, in a collection list. */
    public long getCollectId() { return collectId; }
    /** The kind of row in the community home's "more" list (1: a topic). */
    public int getDtType() { return dtType; }

    /** The picture a list shows for the topic: its first picture, or null without one. */
    public String getTopicCoverUrl() {
        return imgs == null || imgs.isEmpty() ? null : imgs.get(0);
    }

    /** When the topic was posted, as the forum shows it: "刚刚", minutes or hours ago, else the date. */
    public String getDuiaTopicTime() {
        long ago = System.currentTimeMillis() - createTime;
        if (ago < MINUTE) return "刚刚";
        if (ago < HOUR) return ago / MINUTE + "分钟前";
        if (ago < DAY) return ago / HOUR + "小时前";
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(createTime));
    }

    /** The author of a topic. */
    public static class TopicUser {
        private long id;
        private String username;
        private String picUrl;
        private String levelIcon;
        private String medal;

        public long getId() { return id; }
        public String getUsername() { return username; }
        public String getPicUrl() { return picUrl; }
        /** The picture of the author's VIP level; empty without one. */
        public String getLevelIcon() { return levelIcon; }
        /** The picture of the author's medal. */
        public String getMedal() { return medal; }
    }

    /** One choice of a vote, with its share of the votes in percent; selected is 1 for the user's choice. */
    public static class VoteOption {
        private String option;
        private String value;
        private int percentage;
        private int selected;

        public String getOption() { return option; }
        public String getValue() { return value; }
        public int getPercentage() { return percentage; }
        public int getSelected() { return selected; }
    }

    /** A topic's vote: its options, whether anybody and whether the user voted. */
    public static class TopicVote {
        private int alreadyVoted;
        private int userAlreadyVoted;
        private List<VoteOption> voteOptions;

        public int getAlreadyVoted() { return alreadyVoted; }
        public void setAlreadyVoted(int alreadyVoted) { this.alreadyVoted = alreadyVoted; }
        public int getUserAlreadyVoted() { return userAlreadyVoted; }
        public void setUserAlreadyVoted(int userAlreadyVoted) { this.userAlreadyVoted = userAlreadyVoted; }
        public List<VoteOption> getVoteOptions() { return voteOptions; }
        public void setVoteOptions(List<VoteOption> voteOptions) { this.voteOptions = voteOptions; }
    }

    /** The answer to a vote: the options with their new shares. */
    public static class VoteResult {
        private int alreadyVoted;
        private int userAlreadyVoted;
        private List<VoteOption> voteOptions;

        public int getAlreadyVoted() { return alreadyVoted; }
        public int getUserAlreadyVoted() { return userAlreadyVoted; }
        public List<VoteOption> getVoteOptions() { return voteOptions; }
    }

    /** A vote result passed round the app (as JSON on the bus) for the topic topicId. */
    public static class VoteCallBack {
        private long topicId;
        private VoteResult rel;

        public long getTopicId() { return topicId; }
        public VoteResult getRel() { return rel; }
    }
}
