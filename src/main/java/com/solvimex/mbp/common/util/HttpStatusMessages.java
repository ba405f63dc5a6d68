/*
 * Turns a numeric HTTP status code into a Chinese description line for display. The single static
 * method starts from a generic fallback text and overwrites it in a switch over the common 1xx to
 * 5xx codes. It then appends a newline, so every result ends the same way and several can be
 * joined into one block.
 */
package com.solvimex.mbp.common.util;

/**
 * HTTP状态消息
 */
public class HttpStatusMessages {

    /**
     * 根据状态码返回描述
     */
    public static String describeStatus(int status) {
        // Holds the returned text. It is seeded below so that codes with no case still produce a
        // message.
        String description;
        // Fallback for any code the switch does not list, including negative or made-up values:
        // 418 gives "418 未知网络错误" (unknown network error), plus the newline added at the return.
        description = status + " 未知网络错误";
        // Cases cover 100–101, 200–206, 300–305 and 307, 400–401 and 403–417, and 500–505, so 306
        // and 402 fall back. Each case ends in break, so exactly one assignment replaces the
        // fallback.
        switch (status) {
            case 100:
                // Every case text begins with its own code, so the output always starts with the
                // number, whether or not the code is known.
                description = "100 （继续） 请求者应当继续提出请求。 服务器返回此代码表示已收到请求的第一部分，正在等待其余部分。";
                break;
            case 101:
                description = "101 （切换协议） 请求者已要求服务器切换协议，服务器已确认并准备切换。";
                break;
            case 200:
                description = "200 （成功） 服务器已成功处理了请求。 通常，这表示服务器提供了请求的网页。";
                break;
            case 201:
                description = "201 （已创建） 请求成功并且服务器创建了新的资源。";
                break;
            case 202:
                description = "202 （已接受） 服务器已接受请求，但尚未处理。";
                break;
            case 203:
                description = "203 （非授权信息） 服务器已成功处理了请求，但返回的信息可能来自另一来源。";
                break;
            case 204:
                description = "204 （无内容） 服务器成功处理了请求，但没有返回任何内容。";
                break;
            case 205:
                description = "205 （重置内容） 服务器成功处理了请求，但没有返回任何内容。";
                break;
            case 206:
                description = "206 （部分内容） 服务器成功处理了部分 GET 请求。";
                break;
            case 300:
                description = "300 （多种选择） 针对请求，服务器可执行多种操作。 服务器可根据请求者 (user agent) 选择一项操作，或提供操作列表供请求者选择。";
                break;
            case 301:
                description = "301 （永久移动） 请求的网页已永久移动到新位置。 服务器返回此响应（对 GET 或 HEAD 请求的响应）时，会自动将请求者转到新位置。";
                break;
            case 302:
                description = "302 （临时移动） 服务器目前从不同位置的网页响应请求，但请求者应继续使用原有位置来进行以后的请求。";
                break;
            case 303:
                description = "303 （查看其他位置） 请求者应当对不同的位置使用单独的 GET 请求来检索响应时，服务器返回此代码。";
                break;
            case 304:
                description = "304 （未修改） 自从上次请求后，请求的网页未修改过。 服务器返回此响应时，不会返回网页内容。";
                break;
            case 305:
                description = "305 （使用代理） 请求者只能使用代理访问请求的网页。 如果服务器返回此响应，还表示请求者应使用代理。";
                break;
            case 307:
                description = "307 （临时重定向） 服务器目前从不同位置的网页响应请求，但请求者应继续使用原有位置来进行以后的请求。";
                break;
            case 400:
                description = "400 （错误请求） 服务器不理解请求的语法。";
                break;
            case 401:
                description = "401 （未授权） 请求要求身份验证。 对于需要登录的网页，服务器可能返回此响应。";
                break;
            case 403:
                description = "403 （禁止） 服务器拒绝请求。";
                break;
            case 404:
                description = "404 （未找到） 服务器找不到请求的网页。";
                break;
            case 405:
                description = "405 （方法禁用） 禁用请求中指定的方法。";
                break;
            case 406:
                description = "406 （不接受） 无法使用请求的内容特性响应请求的网页。";
                break;
            case 407:
                description = "407 （需要代理授权） 此状态代码与 401（未授权）类似，但指定请求者应当授权使用代理。";
                break;
            case 408:
                description = "408 （请求超时） 服务器等候请求时发生超时。";
                break;
            case 409:
                description = "409 （冲突） 服务器在完成请求时发生冲突。 服务器必须在响应中包含有关冲突的信息。";
                break;
            case 410:
                description = "410 （已删除） 如果请求的资源已永久删除，服务器就会返回此响应。";
                break;
            case 411:
                description = "411 （需要有效长度） 服务器不接受不含有效内容长度标头字段的请求。";
                break;
            case 412:
                description = "412 （未满足前提条件） 服务器未满足请求者在请求中设置的其中一个前提条件。";
                break;
            case 413:
                description = "413 （请求实体过大） 服务器无法处理请求，因为请求实体过大，超出服务器的处理能力。";
                break;
            case 414:
                description = "414 （请求的 URI 过长） 请求的 URI（通常为网址）过长，服务器无法处理。";
                break;
            case 415:
                description = "415 （不支持的媒体类型） 请求的格式不受请求页面的支持。";
                break;
            case 416:
                description = "416 （请求范围不符合要求） 如果页面无法提供请求的范围，则服务器会返回此状态代码。";
                break;
            case 417:
                description = "417 （未满足期望值） 服务器未满足”期望”请求标头字段的要求。";
                break;
            case 500:
                description = "500 （服务器内部错误） 服务器遇到错误，无法完成请求。";
                break;
            case 501:
                description = "501 （尚未实施） 服务器不具备完成请求的功能。 例如，服务器无法识别请求方法时可能会返回此代码。";
                break;
            case 502:
                description = "502 （错误网关） 服务器作为网关或代理，从上游服务器收到无效响应。";
                break;
            case 503:
                description = "503 （服务不可用） 服务器目前无法使用（由于超载或停机维护）。 通常，这只是暂时状态。";
                break;
            case 504:
                description = "504 （网关超时） 服务器作为网关或代理，但是没有及时从上游服务器收到请求。";
                break;
            case 505:
                description = "505 （HTTP 版本不受支持） 服务器不支持请求中所用的 HTTP 协议版本。";
                break;
        }
        // The newline is added here rather than in each case, so the fallback and the listed texts
        // end alike. Callers that want a bare string must trim it.
        return description + "\n";
    }

}
