/*
 * Holds one message: its id, title, content, creation time and read flag.
 */
package com.example.administrator.mymuguapplication.entity;

/**
 * 消息
 */
public class MessageEntity {
    private String id;
    private String title;
    private String send_content;
    private String create_time; //秒级时间戳，文本
    private int is_read; //0 未读，1 已读

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSend_content() {
        return send_content;
    }

    public void setSend_content(String send_content) {
        this.send_content = send_content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    @Override
    public String toString() {
        // Leaves out send_content, so logged output shows no message body.
        return "MessageEntity{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", create_time='" + create_time + '\'' +
                ", is_read=" + is_read +
                '}';
    }
}
