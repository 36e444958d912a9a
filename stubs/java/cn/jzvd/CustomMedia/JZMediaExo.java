// Stand-in for jzvd's JZMediaExo (in no served artifact): plays through JZMediaSystem (MediaPlayer).
package cn.jzvd.CustomMedia;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

public class JZMediaExo extends JZMediaSystem {
    public JZMediaExo(Jzvd jzvd) {
        super(jzvd);
    }
}
