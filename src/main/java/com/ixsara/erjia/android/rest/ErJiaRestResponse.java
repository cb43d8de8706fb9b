/*
 * Models a web service reply as a status code, an optional error and an optional entity. The
 * status checks compare the code against the three constants. Every setter first checks with
 * Assert.isNull that its field is still null, so a deserializer can fill an instance once but
 * later code cannot overwrite a value that is set. Setting a field to null leaves it open to a
 * later assignment.
 */
package com.ixsara.erjia.android.rest;

import com.ixsara.erjia.android.ws.WsResponse;
import com.ixsara.erjia.utils.Assert;

/**
 * 针对WebService返回的JSON对象进行封装.
 * <p>
 * 该泛型对象支持Json序列化和反序列化，你应该在<T>的类中注解@JsonProperty("属性名称")
 * <p>
 * 示例如下：<br />
 *  {
 *      "status" : 0,
 *      "entity" : {
 *          "name" : "..."
 *      }
 *  }
 * <p>
 * 实体类：
 * ---------------------
 *  public class User {
 *      &#64;JsonProperty(value = "name")
 *      public String name;
 *  }
 *
 * @param <T> 表示<code>entity</code>属性的类型
 */
public class ErJiaRestResponse<T> implements WsResponse<T> {

    /**
     * 操作成功状态码：0
     */
    public static final int STATUS_OK      = 0;

    /**
     * 操作失败：-1
     */
    public static final int STATUS_ERROR   = -1;

    /**
     * 登录超时：1
     */
    public static final int STATUS_TIMEOUT = 1;
    
    /** 操作状态，参考如下：
     * <ul>
     * 	<li>0: ok</li>
     * 	<li>-1: error</li>
     * 	<li>1: timeout</li>
     * </ul>
     **/
    private Integer status;
    
    /** 错误对象 **/
    private Error error;
    
    /** 实体对象 **/
    private T entity;

    /** 当{@link #status} != 0 时，错误对象为异常信息 **/
    public class Error {
        /**
         * Error is an inner class, so creating one needs an enclosing response, as in response.new
         * Error().
         */
        private Integer code;
        private String message;

        public Integer getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public void setCode(Integer code) {
            // The code and message follow the same set-once rule as the response fields.
            Assert.isNull(this.code, "Error code can't be assigned twice.");
            this.code = code;
        }

        public void setMessage(String message) {
            Assert.isNull(this.message, "Error message can't be assigned twice.");
            this.message = message;
        }
    }

    public boolean statusOk() {
        // Each check compares against a single constant, so a status other than 0, -1 or 1 makes
        // all three checks false.
        return STATUS_OK == status;
    }

    public boolean statusError() {
        return STATUS_ERROR == status;
    }

    public boolean statusTimeout() {
        return STATUS_TIMEOUT == status;
    }

    /**
     * isOk, isError and isTimeout simply delegate to the matching status methods.
     */
    public boolean isOk() {return statusOk();}

    public boolean isError() {
        return statusError();
    }

    public boolean isTimeout() {
        return statusTimeout();
    }

    /** 获取操作状态码 **/
    public Integer getStatus() {
        // Returns null while no status has been set.
        return status;
    }

    /** 获取实体对象 **/
    public T getEntity() {
        return entity;
    }

    /** 获取错误对象 **/
    public Error getError() {
        return error;
    }

    /**
     * 设置Entity对象
     * <p>该方法只能被设置一次，如果被设置两次或两次以上，则会抛出异常</p>
     *
     * @param entity 实体对象
     */
    public void setEntity(T entity) {
        Assert.isNull(this.entity, "Entity can't be assigned twice.");
        this.entity = entity;
    }

    /**
     * 设置状态码
     * <p>该方法只能被设置一次，如果被设置两次或两次以上，则会抛出异常</p>
     *
     * @param status 状态码
     */
    void setStatus(Integer status) {
        // Package-private, so only code in this package can set the status.
        Assert.isNull(this.status, "Status can't be assigned twice.");
        this.status = status;
    }

    /**
     * 设置Error对象
     * <p>该方法只能被设置一次，如果被设置两次或两次以上，则会抛出异常</p>
     *
     * @param error Error对象
     */
    public void setError(Error error) {
        Assert.isNull(this.error, "Error object can't be assigned twice.");
        this.error = error;
    }
}
