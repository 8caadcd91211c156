package com.lanbetia.raygun.client;

import com.lanbetia.raygun.bench.BenchRecipes;
import com.lanbetia.raygun.network.MessageBenchCraft;
import com.lanbetia.raygun.network.RayGunNetwork;

import java.util.List;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.resources.I18n;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;

/**
 * The Ray Gun Bench screen: one row per craftable ({@link BenchRecipes}) showing the result
 * icon/name and its ingredient list (each item's icon and required count, white when the player
 * has enough, red when short), with a Craft button enabled only when affordable. Crafting sends
 * a request to the server.
 */
public class GuiRayGunBench extends GuiScreen {

    private final BlockPos benchPos;

    private static final int ROW_HEIGHT = 34;
    private static final int PANEL_WIDTH = 248;

    private int panelLeft;
    private int panelTop;

    public GuiRayGunBench(BlockPos benchPos) {
        this.benchPos = benchPos;
    }

    @Override
    public void func_73866_w_() {
        // A 24 px header plus one 34 px row per recipe. For example, three recipes give 24 + 102 =
        // 126.
        int panelHeight = 24 + BenchRecipes.all().size() * ROW_HEIGHT;
        // The panel is centred and recomputed on every init, so a resize re-centres it.
        this.panelLeft = (this.field_146294_l - PANEL_WIDTH) / 2;
        this.panelTop = (this.field_146295_m - panelHeight) / 2;

        this.field_146292_n.clear();
        List<BenchRecipes.BenchRecipe> recipes = BenchRecipes.all();
        for (int i = 0; i < recipes.size(); i++) {
            // Each button id equals its recipe's index in BenchRecipes.all(). The click handler
            // and the draw loop both rely on this. X is 248 - 54, which puts the 48-wide button 6
            // px in from the right edge.
            this.field_146292_n.add(new GuiButton(i, this.panelLeft + PANEL_WIDTH - 54,
                    this.panelTop + 24 + i * ROW_HEIGHT + 6, 48, 20,
                    I18n.func_135052_a("gui.raygun.craft")));
        }
    }

    @Override
    protected void func_146284_a(GuiButton button) {
        List<BenchRecipes.BenchRecipe> recipes = BenchRecipes.all();
        // Ids outside the recipe list are ignored.
        if (button.field_146127_k < 0 || button.field_146127_k >= recipes.size()) {
            return;
        }
        BenchRecipes.BenchRecipe recipe = recipes.get(button.field_146127_k);
        // The server does the crafting; the screen stays open to craft again.
        RayGunNetwork.CHANNEL.sendToServer(new MessageBenchCraft(this.benchPos, recipe.id));
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        this.func_146276_q_();

        List<BenchRecipes.BenchRecipe> recipes = BenchRecipes.all();
        // This must match the height formula in func_73866_w_, or the panel and buttons drift
        // apart.
        int panelHeight = 24 + recipes.size() * ROW_HEIGHT;

        // A 1 px grey border is drawn as a larger rectangle under the dark panel.
        func_73734_a(this.panelLeft - 1, this.panelTop - 1,
                this.panelLeft + PANEL_WIDTH + 1, this.panelTop + panelHeight + 1, 0xFF8B8B8B);
        func_73734_a(this.panelLeft, this.panelTop,
                this.panelLeft + PANEL_WIDTH, this.panelTop + panelHeight, 0xF0201820);

        String title = I18n.func_135052_a("gui.raygun.bench_title");
        this.field_146289_q.func_78276_b(title,
                this.panelLeft + (PANEL_WIDTH - this.field_146289_q.func_78256_a(title)) / 2,
                this.panelTop + 8, 0x55FF55);

        // Item stacks render via the GUI item renderer, which needs item lighting.
        ItemStack hovered = ItemStack.field_190927_a;
        // Item lighting is switched on before the row loop and off after it, around all the item
        // drawing.
        RenderHelper.func_74520_c();
        for (int i = 0; i < recipes.size(); i++) {
            BenchRecipes.BenchRecipe recipe = recipes.get(i);
            int rowY = this.panelTop + 24 + i * ROW_HEIGHT;
            // Affordability is checked every frame, so the button state follows inventory changes
            // while the screen is open.
            boolean affordable = recipe.affordableBy(this.field_146297_k.field_71439_g);

            // Grey out the Craft button when short on any ingredient.
            this.field_146292_n.get(i).field_146124_l = affordable;

            ItemStack result = recipe.makeResult();
            this.field_146296_j.func_180450_b(result, this.panelLeft + 8, rowY + 4);
            this.field_146296_j.func_180453_a(this.field_146289_q, result,
                    this.panelLeft + 8, rowY + 4, null);
            this.field_146289_q.func_78276_b(result.func_82833_r(), this.panelLeft + 30, rowY + 2, 0xFFFFFF);
            if (over(mouseX, mouseY, this.panelLeft + 8, rowY + 4)) {
                hovered = result;
            }

            int x = this.panelLeft + 30;
            for (BenchRecipes.Ingredient ingredient : recipe.cost) {
                // This is a single-item stack used only for the icon. The required count is drawn
                // as text instead.
                ItemStack shown = new ItemStack(ingredient.item);
                this.field_146296_j.func_180450_b(shown, x, rowY + 14);
                if (over(mouseX, mouseY, x, rowY + 14)) {
                    hovered = shown;
                }
                int have = BenchRecipes.countOf(this.field_146297_k.field_71439_g, ingredient.item);
                // Creative players see every count as enough, matching affordableBy.
                boolean enough = this.field_146297_k.field_71439_g.field_71075_bZ.field_75098_d || have >= ingredient.count;
                String count = "x" + ingredient.count;
                // Lift the count text above the item icon.
                GlStateManager.func_179094_E();
                GlStateManager.func_179109_b(0.0F, 0.0F, 200.0F);
                this.field_146289_q.func_78276_b(count, x + 12, rowY + 22, enough ? 0xFFFFFF : 0xFF5555);
                GlStateManager.func_179121_F();
                // The next icon starts after the 16 px icon, the text width and a 6 px gap. For
                // text 12 px wide, that advances 34.
                x += 16 + this.field_146289_q.func_78256_a(count) + 6;
            }
        }
        RenderHelper.func_74518_a();

        // The superclass draws the buttons after the panel, so they sit on top of it.
        super.func_73863_a(mouseX, mouseY, partialTicks);

        // Hover tooltip last so it renders above the item stacks.
        if (!hovered.func_190926_b()) {
            this.func_146285_a(hovered, mouseX, mouseY);
        }
    }

    /** True if the mouse is over the 16x16 item-icon cell at (x, y). */
    private static boolean over(int mouseX, int mouseY, int x, int y) {
        // The right and bottom edges are exclusive, so the cell is exactly 16 px each way.
        return mouseX >= x && mouseX < x + 16 && mouseY >= y && mouseY < y + 16;
    }

    @Override
    public boolean func_73868_f() {
        return false;
    }
}
