// Stand-in host: names the host's Mixin service so Mixin picks it (nothing to boot).
package standin.agent;

import org.spongepowered.asm.service.IMixinServiceBootstrap;

public class HostMixinServiceBootstrap implements IMixinServiceBootstrap {

    @Override
    public String getName() {
        return HostMixinService.NAME;
    }

    @Override
    public String getServiceClassName() {
        return HostMixinService.class.getName();
    }

    /**
     * Empty, where LaunchWrapper's bootstrap adds class loader exclusions.
     */
    @Override
    public void bootstrap() {
    }
}
