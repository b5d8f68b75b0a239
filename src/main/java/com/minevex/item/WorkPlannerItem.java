/*
 * Makes the planner item work as a chain editor. Using the item on the server gives an untouched
 * stack the configured default chain, then opens the planner menu for a server player. The tooltip
 * reads the stored chain back through ChainStore and lists it. The menu and the network handler
 * read and edit that same stack data through ChainStore.
 */
package com.minevex.item;

import com.github.tartaricacid.touhoulittlemaid.api.task.IMaidTask;
import com.github.tartaricacid.touhoulittlemaid.entity.task.TaskManager;
import com.minevex.chain.ChainStore;
import com.minevex.chain.WorkChain;
import com.minevex.config.WorkOrderConfig;
import com.minevex.menu.WorkPlannerMenu;

import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/** The Work Planner — a LittleMaids bauble that doubles as a chain editor. */
public class WorkPlannerItem extends Item {

    public WorkPlannerItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Seeding runs only on the server and only when the stack has no CUSTOM_DATA component, so
        // a stack that already carries data is never reset.
        if (!level.isClientSide && stack.get(DataComponents.CUSTOM_DATA) == null) {
            ChainStore.set(stack, WorkChain.of(WorkOrderConfig.defaultChain()));
        }
        if (player instanceof ServerPlayer sp) {
            // The menu factory gets only the id and inventory, because the menu finds the planner
            // in the player's hands itself.
            sp.openMenu(new SimpleMenuProvider(
                    (id, inv, p) -> new WorkPlannerMenu(id, inv),
                    Component.translatable("item.workorder.work_planner")));
        }
        // sidedSuccess gives SUCCESS on the client, which plays the hand swing, and CONSUME on the
        // server.
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context,
                                List<Component> tooltip, TooltipFlag flag) {
        WorkChain chain = ChainStore.get(stack);
        if (chain.isEmpty()) {
            tooltip.add(Component.translatable("tooltip.workorder.empty").withStyle(ChatFormatting.GRAY));
        } else {
            tooltip.add(Component.translatable("tooltip.workorder.chain", chain.size())
                    .withStyle(ChatFormatting.GRAY));
            for (int i = 0; i < chain.size(); i++) {
                String id = chain.get(i);
                // tryParse returns null for a malformed id string, and a null id skips the task
                // lookup.
                ResourceLocation key = ResourceLocation.tryParse(id);
                // If the id resolves to a registered maid task, that task's name is shown;
                // otherwise the raw string is shown, so an unknown "foo:bar" displays as
                // "foo:bar".
                Component name = (key == null ? Optional.<IMaidTask>empty() : TaskManager.findTask(key))
                        .map(IMaidTask::getName)
                        .orElse(Component.literal(id));
                // Entries are numbered from 1, so index 0 renders as "1. ".
                tooltip.add(Component.literal((i + 1) + ". ").withStyle(ChatFormatting.DARK_GRAY)
                        .append(name.copy().withStyle(ChatFormatting.WHITE)));
            }
        }
        // The bauble and open hints are added whether or not the chain is empty.
        tooltip.add(Component.translatable("tooltip.workorder.bauble").withStyle(ChatFormatting.DARK_GREEN));
        tooltip.add(Component.translatable("tooltip.workorder.open").withStyle(ChatFormatting.DARK_GRAY));
    }
}
