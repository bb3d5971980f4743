/*
 * Models a three-level tree of text: the root holds a list of titled groups, each group holds a
 * list of named items, and each item holds a list of answer strings.
 */
package com.daldebex.usergochoose.http.response;

import java.util.List;

public class ProblemBean {

    /**
     * Any of the three lists is null until it is set, so walking the tree needs a null check at
     * every level before iterating.
     */
    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        public String title;
        public List<ArrBean> arr;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<ArrBean> getArr() {
            return arr;
        }

        public void setArr(List<ArrBean> arr) {
            this.arr = arr;
        }

        public static class ArrBean {

            public String name;
            public List<String> answer;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<String> getAnswer() {
                return answer;
            }

            public void setAnswer(List<String> answer) {
                this.answer = answer;
            }
        }
    }
}
