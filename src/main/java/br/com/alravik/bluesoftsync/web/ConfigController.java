/*
 * Exposes HTTP endpoints to read and save the sync configuration and to list tags. Both /config
 * routes delegate to ConfigService, while /tags calls the client API directly. Each handler's
 * return value is written as the response body.
 */
package br.com.alravik.bluesoftsync.web;

import br.com.alravik.bluesoftsync.client.BluesoftWANClientApi;
import br.com.alravik.bluesoftsync.client.to.TagsTO;
import br.com.alravik.bluesoftsync.config.ConfigTO;

import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class ConfigController {

    @Autowired
    ConfigService configService;

    @Autowired
    private BluesoftWANClientApi clientApi;

    @RequestMapping(value = "/config", method = RequestMethod.GET)
    @ResponseBody
    public ConfigTO getConfig() {
        return configService.getConfig();
    }

    @RequestMapping(value = "/config", method = RequestMethod.POST)
    @ResponseBody
    public boolean saveConfig(@RequestBody ConfigTO config, HttpServletResponse response) {
        // The service returns false when the properties file cannot be written.
        boolean result = configService.saveConfig(config);
        // A failed save still sends the boolean body, but with status 500 so callers can tell
        // failure from success by status alone.
        if (!result) {
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        }
        return result;
    }

    @RequestMapping(value = "/tags", method = RequestMethod.GET)
    @ResponseBody
    public List<TagsTO> getTags() {
        // Tags come from the remote API client on every request; nothing here caches them.
        return this.clientApi.getTags();
    }

}
