package com.sollavan.mcd.vo;

/**
 * A page whose items come from a web service: the service it calls and how many items a request
 * asks for.
 */
public class BaseDynPageVo extends BasePageVo {
    /**
     * 每次获取的项数
     */
    private int itemNum;
    /**
     * 属性:WebService
     */
    public final WebServiceData webServiceData = new WebServiceData();

    public final int getItemNum() {
        return itemNum;
    }

    public final void setItemNum(int itemNum) {
        this.itemNum = itemNum;
    }

    /**
     * The service's namespace, address and method, with up to three named parameters.
     */
    public final class WebServiceData {
        private String domainName;
        private String submitURL;
        private String functionName;
        private String param1;
        private String value1;
        private String param2;
        private String value2;
        private String param3;
        private String value3;

        public final String getDomainName() {
            return domainName;
        }

        public final void setDomainName(String domainName) {
            this.domainName = domainName;
        }

        public final String getSubmitURL() {
            return submitURL;
        }

        public final void setSubmitURL(String submitURL) {
            this.submitURL = submitURL;
        }

        public final String getFunctionName() {
            return functionName;
        }

        public final void setFunctionName(String functionName) {
            this.functionName = functionName;
        }

        public final String getParam1() {
            return param1;
        }

        public final void setParam1(String param1) {
            this.param1 = param1;
        }

        public final String getValue1() {
            return value1;
        }

        public final void setValue1(String value1) {
            this.value1 = value1;
        }

        public final String getParam2() {
            return param2;
        }

        public final void setParam2(String param2) {
            this.param2 = param2;
        }

        public final String getValue2() {
            return value2;
        }

        public final void setValue2(String value2) {
            this.value2 = value2;
        }

        public final String getParam3() {
            return param3;
        }

        public final void setParam3(String param3) {
            this.param3 = param3;
        }

        public final String getValue3() {
            return value3;
        }

        public final void setValue3(String value3) {
            this.value3 = value3;
        }
    }
}
