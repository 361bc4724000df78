// Stand-in for GodRenderer (com.example.exercises.WallPaper), a GL wallpaper renderer of another project
// that is not part of this one: it keeps whether the shader is to be used, the one setting the code hands it.
package com.example.exercises.WallPaper;

public class GodRenderer {
    private boolean useShader;

    public void setUseShader(boolean useShader) {
        this.useShader = useShader;
    }
}
